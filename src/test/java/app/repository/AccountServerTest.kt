/*
 * Runs the app's account flows against a local server that is started before and stopped after
 * each test. ApiConfig points at that server and shares its key, and afterwards both settings and
 * AppState are reset so no account leaks between tests. waitFor idles the main looper until a
 * condition holds, answer turns a callback-style call into a returned value, and confirm drives
 * the e-mail code screen. The tests cover guest login, encrypted session storage, e-mail login,
 * bind and remove, coins, admin listing, purchase refusal and vault password reset.
 */
package app.repository

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.models.AccountInfo
import app.models.ApiResultError
import app.models.UserProfile
import app.settings.ui.EmailCodeCallback
import com.android.billingclient.api.Purchase
import com.gardanex.AppActivity
import com.gardanex.R
import com.ixrenia.common.ui.settings.AdminUserFragment
import com.ixrenia.common.ui.settings.EmailCodeFragment
import nav.NavHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.VaultServer
import java.io.File
import java.util.UUID

/** The app's account and server calls against the stand-in server (stubs/server), through OkHttp. */
@RunWith(RobolectricTestRunner::class)
class AccountServerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val api = AccountApi.INSTANCE
    private lateinit var server: VaultServer

    @Before
    fun startServer() {
        // The server and ApiConfig get the same key, so the signatures the app computes are
        // accepted.
        server = VaultServer.start(0, "test-key", "admin@vault.test")
        ApiConfig.INSTANCE.baseUrl = server.baseUrl()
        ApiConfig.INSTANCE.secretKey = "test-key"
    }

    @After
    fun stopServer() {
        server.stop()
        ApiConfig.INSTANCE.baseUrl = ""
        ApiConfig.INSTANCE.secretKey = ""
        // AppState is a process-wide instance, so clearing it keeps one test's account out of the
        // next.
        AppState.INSTANCE.apply { settings = AccountInfo(); state = UserProfile(); currentUser = null; client = null }
    }

    /** Runs the main looper, where the replies are posted from OkHttp's thread, until done holds. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is ten seconds. Each round sleeps 10 ms so the network thread can progress,
        // then runs what it posted.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("no answer from the stand-in server", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Makes a call with a callback and returns the first value the callback gets. */
    private fun answer(call: ((Any?) -> Unit) -> Unit): Any? {
        val values = ArrayList<Any?>()
        // Only the first value is returned; any later callback still lands in the list but is
        // ignored.
        call { values.add(it) }
        waitFor { values.isNotEmpty() }
        return values[0]
    }

    /**
     * The callback's value is the error, so null means the call succeeded.
     */
    private fun autoLogin() = answer { done -> api.autoLogin(context) { e: Any? -> done(e) } }

    private fun start(): AppActivity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    /** Asks the server to mail a code for operation and email, and reads it from the server's mailbox. */
    private fun mail(operation: String, email: String): String {
        val sent = answer { done ->
            AccountApi.requestEmailCode(context, operation, email, "Vault") { e: Any?, interval: Any?, _: Any? -> done(e ?: interval) }
        }
        assertEquals(60, sent)
        return server.lastCode(email)
    }

    /**
     * Sends code on the e-mail code screen for operation, opened as the account screen opens it.
     * Returns the error the screen shows, or null when the server took the code and the screen closed.
     */
    private fun confirm(activity: AppActivity, operation: String, email: String, code: String): String? {
        // Idling finishes the navigation's fragment transaction before the screen is looked up.
        NavHelper.controller(activity).navigate(R.id.emailCodeFragment, bundleOf("operation" to operation))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        val screen = host.childFragmentManager.primaryNavigationFragment as EmailCodeFragment
        val error = screen.requireView().findViewById<TextView>(R.id.email_error)!!
        // The code is verified directly, with a callback bound to the screen, so the test chooses
        // exactly which code is sent.
        api.verifyEmailCode(context, operation, email, code, EmailCodeCallback(screen))
        // Success removes the screen and failure shows the error view; either one ends the wait.
        waitFor { !screen.isAdded || error.visibility == View.VISIBLE }
        return if (screen.isAdded) error.text.toString() else null
    }

    @Test
    fun aLoginReplysVipInfoVerifiedIsNotTakenWithoutAVerifiedSignature() {
        // The reply carries a vipInfoVerified that claims permanent, next to a vipInfoSign that
        // was not produced by the server's key.
        val reply = JsonHolder.json.decodeFromString(app.models.ApiResultAccountLogin.Companion.serializer(),
            """{"config":{},"profile":{"accountID":"a1","vipInfo":"{}","vipInfoSign":"x","vipInfoVerified":{"permanent":true}}}""")
        AccountApi.applyLoginResult(context, reply as app.models.ApiResultAccountLogin)
        assertFalse(AppState.INSTANCE.isBlocked())
        // The in-memory profile is cleared before loadState, so the account id can only come back
        // from storage.
        AppState.INSTANCE.state = UserProfile()
        AccountApi.loadState(context)
        assertEquals("a1", AppState.INSTANCE.state.accountId)
        assertFalse(AppState.INSTANCE.isBlocked())
    }

    @Test
    fun autoLoginKeepsTheAccountSavedEncryptedAndLoadsItAgain() {
        assertNull(autoLogin())
        val id = AppState.INSTANCE.state.accountId
        assertEquals(id, AppState.INSTANCE.settings.userId)
        assertEquals("user", AppState.INSTANCE.state.role)
        val saved = File(context.filesDir, "prefs/user").readBytes()
        // ISO-8859-1 maps each byte to one char, so the search covers the raw bytes for the id in
        // plain text.
        assertFalse(String(saved, Charsets.ISO_8859_1).contains(id))

        // A new process: the start loads the saved session, and the next auto-login finds the account.
        AppState.INSTANCE.apply { settings = AccountInfo(); state = UserProfile() }
        start()
        assertEquals(id, AppState.INSTANCE.state.accountId)
        assertEquals(id, AppState.INSTANCE.settings.userId)
        assertNull(autoLogin())
        assertEquals(id, AppState.INSTANCE.state.accountId)
    }

    @Test
    fun aFreshStartGetsItsAccountThenLogsInByEmailCodeWithTheLocalizedCodeErrors() {
        val activity = start()
        // Starting the activity logs in a guest by itself; the wait ends once an account id
        // appears.
        waitFor { AppState.INSTANCE.state.accountId.isNotEmpty() }
        val guest = AppState.INSTANCE.state.accountId
        // The three expected error texts come from resources: one for a code when none was sent,
        // one for a wrong code (prefixed with x), and one for reusing a code that was already
        // accepted.
        assertEquals(context.getString(2132017273), confirm(activity, "login", "me@vault.test", "123456"))
        val code = mail("login", "me@vault.test")
        assertEquals(context.getString(2132017272), confirm(activity, "login", "me@vault.test", "x$code"))
        assertNull(confirm(activity, "login", "me@vault.test", code))
        assertEquals("me@vault.test", AppState.INSTANCE.state.email)
        // E-mail login switches to another account while the guest is kept as currentUser.
        assertNotEquals(guest, AppState.INSTANCE.state.accountId)
        assertEquals(guest, AppState.INSTANCE.currentUser!!.accountId)
        assertEquals(context.getString(2132017270), confirm(activity, "login", "me@vault.test", code))
    }

    @Test
    fun bindAndRemoveAnEmailThenLogOutBackToTheGuest() {
        autoLogin()
        val guest = AppState.INSTANCE.state.accountId
        val activity = start()
        assertNull(confirm(activity, "bind", "me@vault.test", mail("bind", "me@vault.test")))
        // Binding keeps the guest account id and adds the e-mail; removing it clears the e-mail
        // again.
        assertEquals(guest, AppState.INSTANCE.state.accountId)
        assertEquals("me@vault.test", AppState.INSTANCE.state.email)
        assertNull(confirm(activity, "remove", "me@vault.test", mail("remove", "me@vault.test")))
        assertNull(AppState.INSTANCE.state.email)

        assertNull(confirm(activity, "login", "other@vault.test", mail("login", "other@vault.test")))
        assertNotEquals(guest, AppState.INSTANCE.state.accountId)
        NavHelper.controller(activity).navigate(R.id.accountFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // Logout acts without waiting for the server: the assertions follow the click directly.
        activity.findViewById<View>(R.id.account_logout)!!.performClick()
        assertEquals(guest, AppState.INSTANCE.state.accountId)
        assertNull(AppState.INSTANCE.state.email)
        assertNull(AppState.INSTANCE.currentUser)
    }

    @Test
    fun coinsObtainedAndSpentChangeTheKeptCount() {
        autoLogin()
        // Obtaining 5 and then spending 3 leaves 2. A second spend of 3 is refused with
        // CoinsNotEnough, and the kept count stays 2.
        assertNull(answer { done -> api.obtainCoins(context, "ad", 5, "order-1") { e: Any? -> done(e) } })
        assertEquals(5, AppState.INSTANCE.state.coins)
        assertNull(answer { done -> api.spendCoins(context, "album", 3) { e: Any? -> done(e) } })
        assertEquals(2, AppState.INSTANCE.state.coins)
        val refused = answer { done -> api.spendCoins(context, "album", 3) { e: Any? -> done(e) } } as ApiResultError
        assertEquals("CoinsNotEnough", refused.message)
        assertEquals(2, AppState.INSTANCE.state.coins)
    }

    @Test
    fun adminUserListArrivesAsRows() {
        autoLogin()
        // Binding the address the server was started with as admin gives this account the admin
        // role.
        assertNull(confirm(start(), "bind", "admin@vault.test", mail("bind", "admin@vault.test")))
        assertEquals("admin", AppState.INSTANCE.state.role)
        val fragment = AdminUserFragment()
        // The fragment is never attached; the call fills its users list once the reply arrives.
        AccountApi.listAdminUsers(fragment)
        waitFor { fragment.users.isNotEmpty() }
        val row = fragment.users.single()
        assertEquals(UUID.fromString(AppState.INSTANCE.state.accountId), row.id)
        assertEquals("admin@vault.test", row.email)
        assertEquals("admin", row.role)
        assertTrue(row.createdAt != null && row.lastLoginAt != null)
    }

    @Test
    fun verifyPurchaseReportsTheRefusal() {
        val activity = start()
        val answers = ArrayList<Pair<Any?, Any?>>()
        activity.statusCallback = { a, b -> answers.add(a to b) }
        activity.restoreCallback = { a, b -> answers.add(a to b) }
        // The server must refuse this purchase, and both callbacks must get the formatted refusal
        // text with a null second value.
        val purchase = Purchase("""{"packageName":"com.gardanex","productId":"pps_subscription","purchaseToken":"t1"}""", "")
        activity.verifyPurchase(false, purchase)
        waitFor { answers.size == 2 }
        val text = activity.getString(2132017378, "PURCHASE_INVALID")
        assertEquals(listOf<Pair<Any?, Any?>>(text to null, text to null), answers)
    }

    @Test
    fun vaultPasswordResetThroughTheServerOpensWithTheNewOneOnly() {
        autoLogin()
        AppSettings.DEFAULTS.notifyEnabled = true
        AppSettings.DEFAULTS.saveChanges(context)
        // The vault is created with the password old before the reset.
        Repository.create(context, "old")
        val activity = start()
        NavHelper.controller(activity).navigate(R.id.repositorySettingsPasswordResetFragment)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.repository_reset_layout)!!
            .editText!!.setText("typed")
        activity.findViewById<View>(R.id.repository_reset_submit)!!.performClick()
        // Submitting leaves the reset screen once the server has answered.
        waitFor { NavHelper.controller(activity).currentDestination!!.id != R.id.repositorySettingsPasswordResetFragment }
        // serverKey is fetched directly, so the password the vault should now accept can be built
        // as the typed text plus serverKey.
        val reply = answer { done ->
            ApiClient.INSTANCE.post("repository/password/reset", org.json.JSONObject().put("accountID", AppState.INSTANCE.state.accountId),
                false) { _: Any?, body: Any? -> done(body) }
        }
        val serverKey = org.json.JSONObject(reply as String).getString("serverKey")
        assertEquals(1, AlbumMatcher.matchEncrypted(context, "typed" + serverKey).size)
        assertTrue(AlbumMatcher.matchEncrypted(context, "old").isEmpty())
        // Repository.current is static, so clearing it keeps this vault out of later tests.
        Repository.current = null
    }
}

/*
 * Starts AppActivity under Robolectric and checks where start-up leads and what the main screen
 * sets up. The cases cover the destination reached on a first start, after agreeing, with a vault
 * on disk, with usePin, and with a newer or skipped version. Other tests cover the exit on
 * decline, dropping an idle vault on resume while running the timer only in front, prices built
 * from store product details, the restore and purchase callbacks, and the add menu's permission
 * dialogs and launched intents. Each start idles the main looper so posted navigation and
 * callbacks have run before the checks. Settings, state, the open vault and the test product list
 * are reset after each test.
 */
package com.gardanex

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import app.models.AccountInfo
import app.repository.AppSettings
import app.repository.AppState
import app.repository.Repository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.PricingPhases
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import app.repository.TimeUtils
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import main.PlanType
import main.PriceLabel
import nav.NavHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        AppSettings.DEFAULTS = AppSettings()
        AppState.INSTANCE.settings = AccountInfo()
        Repository.current = null
        BillingClient.setProductDetailsForTest(emptyList())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup moves the activity through create, start and resume, and the idle then runs anything
     * they posted.
     */
    private fun start(): ActivityController<AppActivity> = Robolectric.buildActivity(AppActivity::class.java).setup().also { idle() }

    /** Agreed earlier: the saved settings that the start loads say so. */
    private fun agreed() {
        // Saved rather than only set, because a start reads the saved settings.
        AppSettings.DEFAULTS.notifyEnabled = true
        AppSettings.DEFAULTS.saveChanges(context)
    }

    private fun AppActivity.destination() = NavHelper.controller(this).currentDestination!!.id

    private fun AppActivity.bottomNav() = binding.appBarMain.contentMain.bottomNavView!!.visibility

    @Test
    fun termsLeadToTheVaultScreensAndStayAgreed() {
        val activity = start().get()
        // A first start reaches its own destination with the bottom navigation hidden.
        assertEquals(2131362324, activity.destination())
        assertEquals(View.GONE, activity.bottomNav())
        activity.findViewById<View>(R.id.terms_agree)!!.performClick()
        idle()
        // Agreeing also leaves the billing client ready.
        assertTrue(activity.billingClient.isReady)
        assertEquals(2131362335, activity.destination())

        // A new process loads the saved settings.
        AppSettings.DEFAULTS = AppSettings()
        AppSettings.load(context)
        val again = start().get()
        assertEquals(2131362335, again.destination())

        // Once a vault exists on disk and none is open, a start goes to yet another destination.
        Repository.create(context, "1234")
        Repository.current = null
        assertEquals(2131362340, start().get().destination())
        // usePin, saved and reloaded, changes the destination again.
        AppSettings.DEFAULTS.usePin = true
        AppSettings.DEFAULTS.saveChanges(context)
        AppSettings.load(context)
        assertEquals(2131362339, start().get().destination())
    }

    @Test
    fun declineClosesTheApp() {
        val activity = start().get()
        val manager = System.getSecurityManager()
        // checkExit throws, so the exit call ends in an exception instead of stopping the JVM.
        // checkPermission allows everything else, so the old manager can still be set back.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}

            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            // The click reaches the exit call, which the manager turns into the expected
            // exception.
            assertThrows(SecurityException::class.java) { activity.findViewById<View>(R.id.terms_decline)!!.performClick() }
        } finally {
            System.setSecurityManager(manager)
        }
        // The activity is also finishing.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun idleVaultIsDroppedOnResumeAndTheTickerRunsOnlyInFront() {
        agreed()
        val controller = start()
        val activity = controller.get()
        val vault = Repository.create(context, "1234")
        // Setting today 301 seconds back makes the vault idle.
        vault.today = TimeUtils.plusSeconds(TimeUtils.currentTime(), -301)
        controller.pause()
        // Pausing removes the timer callback from the handler.
        assertFalse(activity._mainHandler.hasCallbacks(activity.timerRunnable))
        controller.resume()
        idle()
        // Resume closes the idle vault, navigates to the vault-on-disk destination and posts the
        // timer again.
        assertNull(Repository.current)
        assertEquals(2131362340, activity.destination())
        assertTrue(activity._mainHandler.hasCallbacks(activity.timerRunnable))
    }

    @Test
    fun newerVersionShowsTheUpdateScreenUnlessSkipped() {
        agreed()
        // A latestVersionCode above the build's leads to another destination.
        AppState.INSTANCE.settings.latestVersionCode = BuildConfig.VERSION_CODE + 1
        assertEquals(2131362352, start().get().destination())
        // Once skippedVersion equals that newer code and is saved and reloaded, the start goes to
        // the usual destination again.
        AppSettings.DEFAULTS.skippedVersion = BuildConfig.VERSION_CODE + 1
        AppSettings.DEFAULTS.saveChanges(context)
        AppSettings.load(context)
        assertEquals(2131362335, start().get().destination())
    }

    @Test
    fun pricesComeFromTheStoreAndRestoreFindsNothing() {
        agreed()
        // The monthly offer has a free first month and then 2.99. Amounts are in micros, so
        // 2990000 is 2.99.
        val free = SubscriptionOfferDetails(listOf("month-free"), PricingPhases(listOf(
            PricingPhase("Free", 0, "P1M"), PricingPhase("$2.99", 2_990_000, "P1M"))))
        val year = SubscriptionOfferDetails(listOf("year-base"), PricingPhases(listOf(PricingPhase("$19.99", 19_990_000, "P1Y"))))
        BillingClient.setProductDetailsForTest(listOf(ProductDetails("pps_subscription", "subs", listOf(free, year))))
        val activity = start().get()
        // The free phase becomes the trial label, the yearly offer shows its single price with an
        // empty detail, and Lifetime, which has no offer, gets two empty labels.
        assertEquals(PriceLabel("Free Trial", "First Month Free Then $2.99 / Month"), activity.priceLabel(PlanType.Monthly))
        assertEquals(PriceLabel("$19.99 / Year", ""), activity.priceLabel(PlanType.Yearly))
        assertEquals(PriceLabel("", ""), activity.priceLabel(PlanType.Lifetime))

        val answers = ArrayList<Pair<Any?, Any?>>()
        activity.statusCallback = { a, b -> answers.add(a to b) }
        activity.restoreCallback = { a, b -> answers.add(a to b) }
        activity.restorePurchases("subs")
        idle()
        // The answers arrive in order: empty text with null, then two nulls. The restore callback
        // is cleared afterwards.
        assertEquals(listOf<Pair<Any?, Any?>>("" to null, null to null), answers)
        assertNull(activity.restoreCallback)

        // Play reports a purchase flow that bought nothing.
        answers.clear()
        activity.purchaseCallback = { a, b -> answers.add(a to b) }
        // Response code 0 with an empty purchase list.
        app.billing.PurchaseCallback(activity, 0).onPurchasesUpdated(
            com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(0).build(), emptyList())
        idle()
        // The purchase flow answers null with empty text, then two nulls.
        assertEquals(listOf<Pair<Any?, Any?>>(null to "", null to null), answers)
    }

    @Test
    fun addMenuExplainsEachPermissionThenLaunchesItsIntent() {
        agreed()
        val packages = shadowOf(context.packageManager)
        // A camera activity is registered for both capture actions, so their intents resolve.
        for (action in listOf("android.media.action.IMAGE_CAPTURE", "android.media.action.VIDEO_CAPTURE")) {
            packages.addResolveInfoForIntent(Intent(action), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" }
            })
        }
        val activity = start().get()
        val speedDial = activity.binding.appBarMain.speedDial as SpeedDialView
        // Each case is a menu item id, the expected dialog title's string id and the expected
        // intent action.
        val cases = listOf(
            Triple(2131362583, 2132017561, Intent.ACTION_OPEN_DOCUMENT),
            Triple(2131362584, 2132017561, Intent.ACTION_OPEN_DOCUMENT),
            Triple(2131362585, 2132017560, "android.media.action.IMAGE_CAPTURE"),
            Triple(2131362586, 2132017562, "android.media.action.VIDEO_CAPTURE"),
        )
        val permissions = mapOf(
            2132017561 to arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"),
            2132017560 to arrayOf("android.permission.CAMERA"),
            2132017562 to arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO"),
        )
        for ((item, title, action) in cases) {
            speedDial.open()
            speedDial.findViewById<FabWithLabelView>(item)!!.fab.performClick()
            idle()
            // Every case except the second document item first shows a permission dialog. The
            // permissions are granted and the item is clicked again.
            if (action != Intent.ACTION_OPEN_DOCUMENT || item == 2131362583) {
                val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
                assertTrue(dialog.isShowing)
                assertEquals(activity.getString(title), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
                shadowOf(context).grantPermissions(*permissions[title]!!)
                // Pops the activities started so far, so the check below sees only what the second
                // click started.
                while (shadowOf(activity).nextStartedActivityForResult != null) continue
                speedDial.open()
                speedDial.findViewById<FabWithLabelView>(item)!!.fab.performClick()
                idle()
            }
            // The item launches an intent with the expected action.
            assertEquals(action, shadowOf(activity).nextStartedActivityForResult.intent.action)
        }
    }
}

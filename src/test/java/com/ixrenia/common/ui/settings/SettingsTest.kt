/*
 * Checks the settings tab of AppActivity: which section rows an unpaid, admin or vault-holding
 * user sees, and that switches, dialogs and the password and purchase screens keep their results.
 * settings() builds the activity and navigates to the tab. Every row helper creates and binds a
 * view holder straight from the SettingsAdapter, so rows are read and clicked without any
 * RecyclerView layout or scrolling. Persistence is checked with reload(), which reads AppSettings
 * back from storage into a new object. @After resets every shared static, including the billing
 * product details and any ApiSession left running.
 */
package com.ixrenia.common.ui.settings

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.models.AccountInfo
import app.models.UserProfile
import app.repository.AppSettings
import app.repository.AppState
import app.repository.Repository
import app.settings.ui.SettingsAdapter
import app.settings.ui.SettingsViewHolder
import app.ui.binding.IconLabelBinding
import app.ui.binding.LabelBinding
import app.ui.binding.SwitchBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.PricingPhases
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import app.repository.AlbumMatcher
import com.gardanex.AppActivity
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R
import nav.NavHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var activity: AppActivity

    @Before
    fun startAgreed() {
        AppSettings.DEFAULTS.notifyEnabled = true
        AppSettings.DEFAULTS.saveChanges(context)
    }

    @After
    fun reset() {
        AppSettings.DEFAULTS = AppSettings()
        AppState.INSTANCE.state = UserProfile()
        AppState.INSTANCE.settings = AccountInfo()
        Repository.current = null
        // Clears the product list the purchase test installs, and stops any ApiSession a test
        // started so that it does not outlive that test.
        BillingClient.setProductDetailsForTest(emptyList())
        app.webaccess.ApiSession.current?.stop()
        app.webaccess.ApiSession.current = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the app and opens the settings tab. */
    private fun settings(): SettingsAdapter {
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        idle()
        NavHelper.controller(activity).navigate(R.id.settingsFragment)
        idle()
        return activity.findViewById<RecyclerView>(R.id.settings_list)!!.adapter as SettingsAdapter
    }

    /**
     * A fresh holder is created for the row's view type and bound at that position on each call,
     * so reading the same row twice gives two separate views.
     */
    private fun row(adapter: SettingsAdapter, position: Int): SettingsViewHolder {
        val parent = activity.findViewById<RecyclerView>(R.id.settings_list)!!
        return (adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)) as SettingsViewHolder)
            .also { adapter.onBindViewHolder(it, position) }
    }

    /**
     * Each binding keeps its text in a different view; any other binding counts as empty, so it
     * can never match a searched title.
     */
    private fun text(holder: SettingsViewHolder): String = when (val b = holder.binding) {
        is LabelBinding -> b.label.text
        is IconLabelBinding -> b.detailText.text
        is SwitchBinding -> b.titleText.text
        else -> ""
    }.toString()

    /**
     * View type 0 marks a section header, so this lists the header titles in adapter order.
     */
    private fun headers(adapter: SettingsAdapter) =
        (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == 0 }.map { text(row(adapter, it)) }

    /**
     * first throws NoSuchElementException when no row has this text, which fails the test at the
     * lookup.
     */
    private fun position(adapter: SettingsAdapter, text: String) = (0 until adapter.itemCount).first { text(row(adapter, it)) == text }

    private fun click(adapter: SettingsAdapter, text: String) {
        row(adapter, position(adapter, text)).itemView.performClick()
        idle()
    }

    private fun destination() = NavHelper.controller(activity).currentDestination!!.id

    private fun field(id: Int, text: String) = activity.findViewById<TextInputLayout>(id)!!.editText!!.setText(text)

    /**
     * Always reads the newest dialog, so each field must be set before the next row opens another
     * one.
     */
    private fun dialogField(id: Int, text: String) =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextInputLayout>(id)!!.editText!!.setText(text)

    private fun dialogOk() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Dropping DEFAULTS before load makes the asserts see only what was written to storage, not
     * values still held in memory.
     */
    private fun reload() {
        AppSettings.DEFAULTS = AppSettings()
        AppSettings.load(context)
    }

    @Test
    fun sectionsOfAnUnpaidUserWithAVault() {
        Repository.create(context, "1234")
        val adapter = settings()
        // Compared as whole lists, the headers must match these strings in this exact order and
        // number.
        val sections = listOf(2132017695, 2132017692, 2132017693, 2132017694, 2132017687, 2132017666).map { activity.getString(it) }
        assertEquals(sections, headers(adapter))
        assertEquals(activity.getString(2132017613), text(row(adapter, 1)))
        assertFalse((0 until adapter.itemCount).any { text(row(adapter, it)) == "Admin" })
    }

    @Test
    fun switchesAreSavedAndStillSetAfterARestart() {
        Repository.create(context, "1234")
        val adapter = settings()
        for (title in listOf(2132017697, 2132017661)) {
            (row(adapter, position(adapter, activity.getString(title))).binding as SwitchBinding).switchView.performClick()
        }
        reload()
        assertTrue(AppSettings.DEFAULTS.wifiOnly)
        assertFalse(AppSettings.DEFAULTS.personalizedAds)
    }

    @Test
    fun adminRowOpensTheUserListForAnAdminOnly() {
        AppState.INSTANCE.state.role = "admin"
        val adapter = settings()
        // An admin role gives three admin rows, and a cleared role gives two on a freshly opened
        // tab.
        assertEquals(3, adapter.adminRowCount)
        click(adapter, "Admin")
        assertEquals(R.id.adminUserFragment, destination())
        // The navigation host's primary child fragment shows that AdminUserFragment itself is on
        // screen, not just the destination id.
        val host = activity.supportFragmentManager.findFragmentById(com.gardanex.R.id.nav_host_fragment_content_main)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AdminUserFragment)

        AppState.INSTANCE.state.role = null
        // settings() is called again so the adapter is built after the role is cleared.
        assertEquals(2, settings().adminRowCount)
    }

    @Test
    fun vaultPasswordChangesSoOnlyTheNewOneOpensIt() {
        Repository.create(context, "1234")
        click(settings(), activity.getString(2132017613))
        assertEquals(R.id.repositorySettingsPasswordFragment, destination())
        field(R.id.repository_password_layout, "new secret")
        field(R.id.repository_password_confirm_layout, "new secret")
        // The submit view is clicked directly and then idled, since it is not a settings row.
        activity.findViewById<View>(R.id.repository_password_submit)!!.performClick()
        idle()
        assertEquals(1, AlbumMatcher.matchEncrypted(context, "new secret").size)
        assertTrue(AlbumMatcher.matchEncrypted(context, "1234").isEmpty())
    }

    @Test
    fun plansHavePricesAndBuyingOrRestoringLeavesTheAppUnpaid() {
        // The second argument is 2.99 in micros, as priceAmountMicros counts; the screen shows the
        // first, formatted price, with P1M turned into Month.
        val month = SubscriptionOfferDetails(listOf("month-base"), PricingPhases(listOf(PricingPhase("$2.99", 2_990_000, "P1M"))))
        BillingClient.setProductDetailsForTest(listOf(ProductDetails("pps_subscription", "subs", listOf(month))))
        click(settings(), activity.getString(2132017691))
        assertEquals(R.id.purchaseFragment, destination())
        assertEquals("$2.99 / Month", activity.findViewById<TextView>(R.id.purchase_monthly_price)!!.text.toString())
        val status = activity.findViewById<TextView>(R.id.purchase_status)!!
        // The status text is read from the same view after each click, so each message replaces
        // the one before.
        activity.findViewById<View>(R.id.purchase_monthly)!!.performClick()
        idle()
        assertEquals(activity.getString(R.string.purchase_unavailable), status.text.toString())
        activity.findViewById<View>(R.id.purchase_restore)!!.performClick()
        idle()
        assertEquals(activity.getString(R.string.purchase_not_found), status.text.toString())
        assertFalse(AppState.INSTANCE.isBlocked())
    }

    @Test
    fun cloudSyncAndWebAccessRowsSaveTheirSettings() {
        val adapter = settings()
        // ServerSocket(0) takes a port the system reports as free and use closes it at once, so
        // web access is given a port nothing else holds.
        val port = java.net.ServerSocket(0).use { it.localPort }
        click(adapter, activity.getString(2132017688))
        dialogField(R.id.web_access_port_layout, port.toString())
        dialogField(R.id.web_access_code_layout, "4321")
        dialogOk()
        click(adapter, activity.getString(2132017681))
        dialogField(R.id.cloud_sync_aws_access_key, "AKID")
        dialogField(R.id.cloud_sync_aws_secret_key, "secret")
        dialogField(R.id.cloud_sync_aws_region, "eu-west-1")
        dialogField(R.id.cloud_sync_aws_bucket, "photos")
        dialogField(R.id.cloud_sync_tencent_region, "ap-shanghai")
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.cloud_sync_aws_enabled)!!.performClick()
        dialogOk()
        reload()
        val s = AppSettings.DEFAULTS
        assertEquals(port, s.webAccessPort)
        assertEquals("4321", s.webAccessCode)
        // After reloading, the five dialog fields land, in order, in these AppSettings properties.
        assertEquals(listOf("AKID", "secret", "eu-west-1", "photos", "ap-shanghai"), listOf(s.accessToken, s.refreshToken, s.serverUrl, s.apiKey, s.sessionId))
        // Enabling AWS shows up as hideOnScroll together with hasAccessCredentials, while
        // compressImages stays false.
        assertTrue(s.hideOnScroll && s.hasAccessCredentials())
        assertFalse(s.compressImages)
    }
}

/*
 * Opens an existing vault through the PIN and password screens of AppActivity. startWithVault
 * creates the vault, clears Repository.current, saves the unlock mode and only then builds the
 * activity, so the saved usePin picks the screen the test begins on. The tests then type or click,
 * idle the main looper, and read Repository.current and AppSettings.DEFAULTS to see whether the
 * vault opened.
 */
package com.ixrenia.common.ui.login

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.repository.AppSettings
import app.repository.Repository
import com.belrarel.pinview.PinView
import app.repository.AlbumMatcher
import app.repository.TimeUtils
import com.gardanex.AppActivity
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R
import java.time.Duration
import nav.NavHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenVaultTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var activity: AppActivity

    @After
    fun reset() {
        AppSettings.DEFAULTS = AppSettings()
        Repository.current = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A vault made earlier, closed; the app starts on its open screen. */
    private fun startWithVault(secret: String, usePin: Boolean): Repository {
        val vault = Repository.create(context, secret)
        Repository.current = null
        AppSettings.DEFAULTS.notifyEnabled = true
        AppSettings.DEFAULTS.usePin = usePin
        AppSettings.DEFAULTS.saveChanges(context)
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        idle()
        return vault
    }

    private fun destination() = NavHelper.controller(activity).currentDestination!!.id

    private fun pinView() = activity.findViewById<PinView>(R.id.pin_pin)!!

    private fun type(pin: String) {
        // Digits are added as char minus '0'; idling after the last one lets any work the PIN view
        // posted run before the asserts.
        pin.forEach { pinView().addDigit(it - '0') }
        idle()
    }

    private fun field(id: Int, text: String) = activity.findViewById<TextInputLayout>(id)!!.editText!!.setText(text)

    private fun click(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun pinOpensAndFiveWrongPinsLockTheInputForAWhile() {
        startWithVault("123456", true)
        // With usePin saved as true the app starts on the PIN screen; the password test below
        // lands on a different id.
        assertEquals(2131362339, destination())
        type("111111")
        assertEquals(activity.getString(R.string.pin_incorrect), pinView().errorText)
        // Four more wrong PINs make five in all; the asserts expect hourOffset to reach 5 and the
        // view to turn disabled with a lock message.
        repeat(4) { type("111111") }
        assertEquals(5, AppSettings.DEFAULTS.hourOffset)
        assertFalse(pinView().enable)
        assertTrue(pinView().errorText.startsWith("Too many wrong tries"))
        // The correct PIN typed while locked still opens nothing.
        type("123456")
        assertNull(Repository.current)

        // The wait is over: the one-second countdown gives the input back.
        AppSettings.DEFAULTS.lastSync = TimeUtils.plusSeconds(TimeUtils.currentTime(), -61)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(pinView().enable)
        type("123456")
        assertNotNull(Repository.current)
        assertEquals(0, AppSettings.DEFAULTS.hourOffset)
        assertEquals(2131362351, destination())
    }

    @Test
    fun passwordOpensAndTheBackupPasswordSetsANewOne() {
        val vault = startWithVault("first", false)
        // The backup password is stored after the activity started but before the forget flow
        // reads it.
        vault.storeBackupPassword(context, "backup")
        assertEquals(2131362340, destination())
        field(R.id.password_layout, "wrong")
        click(R.id.open_button)
        assertEquals(activity.getString(R.string.password_incorrect), activity.findViewById<TextView>(R.id.error_text)!!.text.toString())
        assertNull(Repository.current)

        click(R.id.forget_button)
        assertEquals(2131362337, destination())
        field(R.id.backup_layout, "backup")
        field(R.id.new_password_layout, "second")
        click(R.id.submit_button)
        assertNotNull(Repository.current)
        assertEquals(2131362351, destination())
        // The backup reset re-keyed the vault: the old password now matches nothing and the new
        // one exactly one entry.
        assertTrue(AlbumMatcher.matchEncrypted(context, "first").isEmpty())
        assertEquals(1, AlbumMatcher.matchEncrypted(context, "second").size)
    }
}

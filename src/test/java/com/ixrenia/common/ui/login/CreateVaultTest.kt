/*
 * Drives vault creation through AppActivity's PIN and password screens and checks the destination,
 * the vault folder count, usePin and Repository.current after each step. start() must run before
 * any helper, since they all look views up in the live activity. Every click idles the main looper
 * so posted navigation finishes before the asserts read it.
 */
package com.ixrenia.common.ui.login

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.repository.AppSettings
import app.repository.Repository
import com.belrarel.pinview.PinView
import app.repository.VaultFolders
import com.gardanex.AppActivity
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R
import nav.NavHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateVaultTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var activity: AppActivity

    @Before
    fun startAgreed() {
        // Saved before start() builds the activity, so every test starts from this stored setting.
        AppSettings.DEFAULTS.notifyEnabled = true
        AppSettings.DEFAULTS.saveChanges(context)
    }

    @After
    fun reset() {
        // A fresh AppSettings object and a null Repository.current undo whatever a test created,
        // since static fields otherwise carry over to the next test in the class.
        AppSettings.DEFAULTS = AppSettings()
        Repository.current = null
    }

    /**
     * Robolectric's paused main looper runs posted work only when idled; without this the asserts
     * would still see the state from before a click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() {
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        idle()
    }

    private fun destination() = NavHelper.controller(activity).currentDestination!!.id

    private fun click(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * Each char becomes its digit by subtracting '0', so "56" adds 5 then 6.
     */
    private fun type(pin: String) = pin.forEach { activity.findViewById<PinView>(R.id.pin_view)!!.addDigit(it - '0') }

    private fun field(id: Int, text: String) = activity.findViewById<TextInputLayout>(id)!!.editText!!.setText(text)

    private fun error() = activity.findViewById<TextView>(R.id.error_text)!!

    @Test
    fun pinIsEnteredTwiceAndADifferentRepeatStartsOver() {
        start()
        click(R.id.submit_button)
        assertEquals(2131362336, destination())
        val next = activity.findViewById<Button>(R.id.secondary_button)!!
        type("1234")
        // Four digits keep the next button disabled; it enables only with the sixth.
        assertFalse(next.isEnabled)
        type("56")
        assertTrue(next.isEnabled)
        click(R.id.secondary_button)
        // The repeat 654321 differs from 123456, so no vault folder is made and the first entry's
        // button shows again for a new PIN.
        type("654321")
        click(R.id.primary_button)
        assertEquals(0, VaultFolders.count(context))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.secondary_button)!!.visibility)

        type("123456")
        click(R.id.secondary_button)
        type("123456")
        click(R.id.primary_button)
        assertEquals(1, VaultFolders.count(context))
        assertNotNull(Repository.current)
        // Creating through the PIN path sets usePin, the opposite of what the password test below
        // expects.
        assertTrue(AppSettings.DEFAULTS.usePin)
        assertEquals(2131362351, destination())
        assertEquals(View.VISIBLE, activity.binding.appBarMain.contentMain.bottomNavView!!.visibility)
    }

    @Test
    fun aSevenDigitPinCanNotBeCreated() {
        start()
        click(R.id.submit_button)
        // Six digits enabled the button in the test above, but a seventh leaves it disabled.
        type("1234567")
        assertFalse(activity.findViewById<Button>(R.id.secondary_button)!!.isEnabled)
    }

    @Test
    fun passwordFieldsAndTheFreeVaultLimitAreChecked() {
        start()
        assertEquals(2131362335, destination())
        click(R.id.continue_button)
        // An empty password fails first, then a confirm that differs only in one letter's case.
        field(R.id.password_layout, "")
        click(R.id.continue_button)
        assertEquals(activity.getString(R.string.password_empty), error().text.toString())
        field(R.id.password_layout, "secret")
        field(R.id.confirm_layout, "secreT")
        click(R.id.continue_button)
        assertEquals(activity.getString(R.string.password_mismatch), error().text.toString())
        field(R.id.confirm_layout, "secret")
        click(R.id.continue_button)
        assertEquals(1, VaultFolders.count(context))
        assertFalse(AppSettings.DEFAULTS.usePin)
        assertEquals(2131362351, destination())

        // The free plan holds one vault: a second one is refused.
        Repository.current = null
        // Navigating straight back to the first screen shows the limit message before anything is
        // typed; submitting then adds no folder and opens no vault.
        NavHelper.controller(activity).navigate(2131362335)
        idle()
        assertEquals(activity.getString(R.string.app_version_message), error().text.toString())
        field(R.id.password_layout, "other")
        field(R.id.confirm_layout, "other")
        click(R.id.continue_button)
        assertEquals(1, VaultFolders.count(context))
        assertNull(Repository.current)
    }
}

/*
 * One callback per PIN-screen event, chosen by kind. Back sends the task to the background rather
 * than finishing it. A key press hides the error only once the lockout time has run out. A
 * complete PIN arrives as a String and is verified by the fragment.
 */
package pin

import app.repository.AppSettings
import com.belrarel.pinview.PinView
import com.ixrenia.common.ui.login.RepositoryOpenWithPinFragment

/** The open-with-PIN screen's callbacks: 0 back leaves the app, 1 a key hides the error, 2 a complete PIN is checked. */
class PinCallbacks(val fragment: RepositoryOpenWithPinFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.requireActivity().moveTaskToBack(true)
            1 -> if (AppSettings.DEFAULTS.remainingTime() <= 0) (fragment.binding!!.pinView as PinView).setErrorVisible(false)
            2 -> fragment.verifyPin(value as String)
        }
    }
}

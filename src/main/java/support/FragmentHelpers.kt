/*
 * Asks the input method manager to hide the soft keyboard for the window token of the activity's
 * decor view.
 */
package support

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object FragmentHelpers {
    /** Closes the soft keyboard of the activity's focused window. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}

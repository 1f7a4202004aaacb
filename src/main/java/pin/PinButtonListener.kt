/*
 * One click listener per PIN-screen button, with kind choosing the action. Two kinds navigate
 * through the fragment's nav controller, and one clears the digits typed so far. The clear kind
 * needs the fragment's binding, so it applies only while the view exists.
 */
package pin

import android.view.View
import com.belrarel.pinview.PinView
import com.gardanex.R
import com.ixrenia.common.ui.login.RepositoryOpenWithPinFragment
import views.ViewHelpers

/** The open-with-PIN screen's buttons: 0 open with the password instead, 1 clear the PIN, 2 forgot the password. */
class PinButtonListener(val fragment: RepositoryOpenWithPinFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> ViewHelpers.findNavController(fragment).navigate(R.id.openWithPasswordFragment)
            1 -> (fragment.binding!!.pinView as PinView).clearPin()
            2 -> ViewHelpers.findNavController(fragment).navigate(R.id.forgetPasswordFragment)
        }
    }
}

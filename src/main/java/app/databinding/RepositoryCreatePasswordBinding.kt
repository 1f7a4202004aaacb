/*
 * Gathers the password-creation screen's views into one object, looking each up by id in an
 * already inflated root.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R

/** The views of layout repository_create_password. */
class RepositoryCreatePasswordBinding(
    val root: View,
    val linkOne: TextView,
    val linkTwo: TextView,
    val passwordLayout: TextInputLayout,
    val confirmLayout: TextInputLayout,
    val errorText: TextView,
    val continueButton: Button,
    val submitButton: Button,
) {
    companion object {
        /**
         * JvmStatic lets Java call bind on the class. Each !! throws NullPointerException at bind
         * time if the view lacks that id, rather than later when the field is used.
         */
        @JvmStatic
        fun bind(view: View) = RepositoryCreatePasswordBinding(view, view.findViewById(R.id.link_one)!!,
            view.findViewById(R.id.link_two)!!, view.findViewById(R.id.password_layout)!!,
            view.findViewById(R.id.confirm_layout)!!, view.findViewById(R.id.error_text)!!,
            view.findViewById(R.id.continue_button)!!, view.findViewById(R.id.submit_button)!!)
    }
}

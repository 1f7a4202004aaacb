/*
 * Handles the create-with-password screen's two buttons, reading the fields through the fragment's
 * binding.
 */
package com.ixrenia.common.ui.login

import android.view.View
import com.ixrenia.common.R
import views.ViewHelpers

/** The create-with-password screen's buttons: 0 create the vault, 1 use a PIN instead. */
class PasswordClickListener(val fragment: RepositoryCreateWithPasswordFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Throws if the view is gone and binding is null.
        val binding = fragment.binding!!
        when (kind) {
            0 -> {
                val password = binding.passwordLayout.editText!!.text.toString()
                // Checks run in order, and only the first failing one shows its message. For
                // example, an empty password with an empty confirm field reports password_empty,
                // not a mismatch.
                when {
                    !fragment.isBelowMinimum() -> fragment.showError(fragment.getString(R.string.app_version_message))
                    password.isEmpty() -> fragment.showError(fragment.getString(R.string.password_empty))
                    password != binding.confirmLayout.editText!!.text.toString() ->
                        fragment.showError(fragment.getString(R.string.password_mismatch))
                    else -> createVault(fragment, password, false)
                }
            }
            1 -> ViewHelpers.findNavController(fragment).navigate(R.id.createWithPinFragment)
        }
    }
}

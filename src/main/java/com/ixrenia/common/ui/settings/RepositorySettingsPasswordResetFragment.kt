/*
 * Checks that a vault is open and a password was typed, then sets submitting, updates the views
 * and hands this fragment and the password to AccountApi.resetRepositoryPassword. The submitting
 * field and showError are how that call's outcome is shown here.
 */
package com.ixrenia.common.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.repository.AccountApi
import app.repository.Repository
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R

/**
 * Resets the open vault's password through the account: the server answers with its key, and the
 * new password is the one typed here followed by that key (AccountApi.resetRepositoryPassword;
 * ConfiguredCallback stores it and closes the screen, or shows the error).
 */
class RepositorySettingsPasswordResetFragment : Fragment(R.layout.repository_password_reset_fragment) {

    /** True while the server call runs. */
    @JvmField
    var submitting = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.repository_reset_submit)!!.setOnClickListener {
            val password = view.findViewById<TextInputLayout>(R.id.repository_reset_layout)!!.editText!!.text.toString()
            when {
                // The open vault is checked before the field, so with no vault the empty-password
                // message never shows.
                Repository.current == null -> showError(getString(R.string.repository_password_none))
                password.isEmpty() -> showError(getString(R.string.password_empty))
                else -> {
                    // Hides any earlier error before the new attempt.
                    view.findViewById<View>(R.id.repository_reset_error)!!.visibility = View.GONE
                    submitting = true
                    updateViews()
                    AccountApi.resetRepositoryPassword(this, password)
                }
            }
        }
        // Applies the initial state: progress hidden, button enabled.
        updateViews()
    }

    /**
     * This only ever shows the error line; the submit handler is what hides it again.
     */
    fun showError(message: String) {
        val error = view?.findViewById<TextView>(R.id.repository_reset_error) ?: return
        error.text = message
        error.visibility = View.VISIBLE
    }

    /** Applies submitting to the button and the progress. */
    fun updateViews() {
        val view = view ?: return
        view.findViewById<View>(R.id.repository_reset_progress)!!.visibility = if (submitting) View.VISIBLE else View.GONE
        // Disabled while submitting, so one reset request runs at a time from this screen.
        view.findViewById<View>(R.id.repository_reset_submit)!!.isEnabled = !submitting
    }
}

/*
 * Lets the user ask for a mailed code and confirm it for the operation named in the arguments.
 * Both buttons check their fields, clear the error, set isBusy and call updateViews before calling
 * AccountApi. The send reply is handled inline, and the confirm reply goes to EmailCodeCallback,
 * which gets this fragment.
 */
package com.ixrenia.common.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.models.ApiResultError
import app.repository.AccountApi
import app.repository.AppState
import app.settings.ui.EmailCodeCallback
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R

/**
 * Login, link or unlink (argument operation: login, bind, remove) by a code that the server mails:
 * "Send code" asks for it (AccountApi.requestEmailCode), "Confirm" sends the code typed
 * (AccountApi.verifyEmailCode; EmailCodeCallback closes the screen or shows the error).
 */
class EmailCodeFragment : Fragment(R.layout.email_code_fragment) {

    /**
     * Missing arguments or a missing key fall back to login.
     */
    private val operation get() = arguments?.getString("operation") ?: "login"

    /** True while a server call runs. */
    var isBusy = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = view.findViewById<TextInputLayout>(R.id.email_layout)!!.editText!!
        val code = view.findViewById<TextInputLayout>(R.id.email_code_layout)!!.editText!!
        // For unlinking, the address field starts with the current account's e-mail; a null e-mail
        // becomes an empty field.
        if (operation == "remove") {
            email.setText(AppState.INSTANCE.state.email ?: "")
        }
        view.findViewById<View>(R.id.email_send)!!.setOnClickListener {
            val address = email.text.toString().trim()
            // A blank address, after trimming, stops here with an error before any busy state is
            // set.
            if (address.isEmpty()) {
                showError(getString(R.string.email_empty))
                return@setOnClickListener
            }
            showError(null)
            isBusy = true
            updateViews()
            // The reply can come after the fragment has left the screen; the isAdded check then
            // skips every view update.
            AccountApi.requestEmailCode(requireContext(), operation, address, getString(R.string.app_name)) { error, interval, _ ->
                if (isAdded) {
                    if (error != null) {
                        showError((error as ApiResultError).message)
                    } else {
                        // A null interval shows as 0, so the sent message reads with {seconds}
                        // replaced by 0.
                        view.findViewById<TextView>(R.id.email_status)!!.text =
                            getString(R.string.email_code_sent).replace("{seconds}", (interval ?: 0).toString())
                    }
                    // The busy state is cleared on both success and error, which turns the buttons
                    // back on.
                    isBusy = false
                    updateViews()
                }
                // The callback's result is Unit, returned explicitly after the if.
                Unit
            }
        }
        view.findViewById<View>(R.id.email_confirm)!!.setOnClickListener {
            val address = email.text.toString().trim()
            val typed = code.text.toString().trim()
            if (address.isEmpty() || typed.isEmpty()) {
                // When both fields are empty, the address error is the one shown.
                showError(getString(if (address.isEmpty()) R.string.email_empty else R.string.email_code_empty))
                return@setOnClickListener
            }
            showError(null)
            isBusy = true
            updateViews()
            // The trimmed address and code are sent together with the same operation as the send
            // step.
            AccountApi.INSTANCE.verifyEmailCode(requireContext(), operation, address, typed, EmailCodeCallback(this))
        }
        // Applies the initial not-busy state: progress hidden, both buttons enabled.
        updateViews()
    }

    fun showError(message: String?) {
        val error = view?.findViewById<TextView>(R.id.email_error) ?: return
        error.text = message ?: ""
        error.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Applies isBusy to the buttons and the progress. */
    fun updateViews() {
        val view = view ?: return
        view.findViewById<ProgressBar>(R.id.email_progress)!!.visibility = if (isBusy) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.email_send)!!.isEnabled = !isBusy
        view.findViewById<View>(R.id.email_confirm)!!.isEnabled = !isBusy
    }
}

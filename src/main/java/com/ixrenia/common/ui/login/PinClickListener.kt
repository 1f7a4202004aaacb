/*
 * Runs the two-step PIN entry. The first PIN is held in enteredPin while isConfirming is set, and
 * the second entry must equal it.
 */
package com.ixrenia.common.ui.login

import android.view.View
import android.widget.Toast
import com.ixrenia.common.R
import views.ViewHelpers

/** The create-with-PIN screen's buttons: 0 next (repeat the PIN), 1 create the vault, 2 use a password instead. */
class PinClickListener(val fragment: RepositoryCreateWithPinFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val pin = fragment.binding!!.pinView.pinCode
        when (kind) {
            0 -> {
                fragment.enteredPin = pin
                fragment.isConfirming = true
                // updateViewState is called after each state change, so the screen shows the
                // matching step.
                fragment.updateViewState()
            }
            1 -> if (pin == fragment.enteredPin) {
                createVault(fragment, pin, true)
            } else {
                // A mismatch discards the first PIN and returns to the first step.
                Toast.makeText(fragment.requireContext(), R.string.pin_mismatch, Toast.LENGTH_LONG).show()
                fragment.enteredPin = ""
                fragment.isConfirming = false
                fragment.updateViewState()
            }
            2 -> ViewHelpers.findNavController(fragment).navigate(R.id.createWithPasswordFragment)
        }
    }
}

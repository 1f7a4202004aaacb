/*
 * Reacts to every edit of a create-with-password field by turning the fragment's continue button
 * on and, while the fragment reports the input below its minimum, calling its showError.
 */
package com.ixrenia.common.ui.login

import android.text.Editable
import android.text.TextWatcher

/** The create-with-password screen's fields (0 password, 1 repeat): typing enables create and hides the last error. */
class TextChangedListener(val fragment: RepositoryCreateWithPasswordFragment, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Reaches the fragment's binding with !!, so edits must only arrive while that binding is
        // set; otherwise this throws.
        fragment.binding!!.continueButton.isEnabled = true
        if (fragment.isBelowMinimum()) fragment.showError("")
    }
}

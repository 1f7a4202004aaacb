/*
 * Serves the create-with-password screen's lambdas, switching on kind. Kinds other than 0 and 1 do
 * nothing.
 */
package com.ixrenia.common.ui.login

import androidx.core.content.ContextCompat
import com.ixrenia.common.R
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp

/** The create-with-password screen's callbacks: 0 styles the tips' icon, 1 back leaves the app. */
class PasswordCallback(val fragment: RepositoryCreateWithPasswordFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // value must be an IconicsDrawable or this throws. It gets the theme's
            // onSurfaceVariant color at 12 dp.
            0 -> (value as IconicsDrawable).apply {
                colorInt = ContextCompat.getColor(fragment.requireContext(), R.color.md_theme_onSurfaceVariant)
                sizeDp = 12
            }
            // Sends the whole task to the background rather than finishing the activity.
            1 -> fragment.requireActivity().moveTaskToBack(true)
        }
    }
}

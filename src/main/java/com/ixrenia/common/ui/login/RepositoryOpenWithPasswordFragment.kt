/*
 * Checks the typed password with AlbumMatcher.matchEncrypted and hands any matching albums to
 * AlbumOpener, with ActionTask kind 5 to run afterwards. While AppSettings.remainingTime is
 * positive, the password is not checked at all and the tap reports password_incorrect. The Back
 * callback is registered with this fragment as owner, so it is removed when the fragment is
 * destroyed. On resume, the up arrow and bottom navigation are hidden.
 */
package com.ixrenia.common.ui.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import app.repository.AppSettings
import app.ui.actions.ActionTask
import app.repository.AlbumMatcher
import app.repository.TimeUtils
import com.gardanex.AppActivity
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R
import unlock.AlbumOpener
import views.ViewHelpers

/** Opens the vault with its password; wrong passwords count toward the same lockout as wrong PINs. */
class RepositoryOpenWithPasswordFragment : Fragment(R.layout.repository_open_password) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val password = view.findViewById<TextInputLayout>(R.id.password_layout)!!
        val error = view.findViewById<TextView>(R.id.error_text)!!
        view.findViewById<Button>(R.id.open_button)!!.setOnClickListener {
            val settings = AppSettings.DEFAULTS
            // For example, remainingTime 30 gives an empty match without reading the field, while
            // 0 or less runs the real check.
            val matches = if (settings.remainingTime() > 0) emptyList()
            else AlbumMatcher.matchEncrypted(requireContext(), password.editText!!.text.toString())
            if (matches.isEmpty()) {
                // Only failures outside the lockout bump hourOffset and stamp lastSync before
                // saving; failures during it change nothing.
                if (settings.remainingTime() <= 0) {
                    settings.hourOffset++
                    settings.lastSync = TimeUtils.currentTime()
                    settings.saveChanges(requireContext())
                }
                error.text = getString(R.string.password_incorrect)
                error.visibility = View.VISIBLE
            } else {
                AlbumOpener.open(requireContext(), matches, ActionTask(5, this))
            }
        }
        view.findViewById<Button>(R.id.forget_button)!!.setOnClickListener {
            ViewHelpers.findNavController(this).navigate(R.id.forgetPasswordFragment)
        }
        view.findViewById<Button>(R.id.use_pin_button)!!.setOnClickListener {
            ViewHelpers.findNavController(this).navigate(R.id.openWithPinFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As on the PIN screen, Back leaves the app.
        requireActivity().onBackPressedDispatcher.addCallback(this) { requireActivity().moveTaskToBack(true) }
    }

    override fun onResume() {
        super.onResume()
        (activity as AppActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppActivity).hideBottomNav()
    }
}

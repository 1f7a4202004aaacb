/*
 * Builds its view by hand into a small Binding. On submit, it matches the backup password against
 * the vault's albums with AlbumMatcher.matchBackup. When something matches, AlbumOpener opens
 * those albums, and its callback stores a verifier for the new password, switches the app to
 * password unlock and runs ActionTask kind 3.
 */
package com.ixrenia.common.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import util.concat
import util.toSpannableString
import androidx.fragment.app.Fragment
import app.repository.AppSettings
import app.repository.Repository
import app.ui.actions.ActionTask
import app.ui.actions.ResultHandler
import app.repository.AlbumMatcher
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import unlock.AlbumOpener

/** Opens the vault with its backup password and sets a new password for it. */
class RepositoryForgetPasswordFragment : Fragment() {
    /** The tip line, which ResultHandler kind 8 sizes its icon to. */
    class Binding(val root: View, val tipText: TextView)

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.repository_forget_password, container, false)
        binding = Binding(root, root.findViewById(R.id.tip_text)!!)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val icon = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_dot_circle)
        // Styles the icon first, then builds the tip as the icon, a space and the tip string.
        ResultHandler(8, this).invoke(icon)
        binding!!.tipText.text = icon.toSpannableString().concat(" ").concat(getString(R.string.forget_tip))
        val backup = view.findViewById<TextInputLayout>(R.id.backup_layout)!!
        val newPassword = view.findViewById<TextInputLayout>(R.id.new_password_layout)!!
        val error = view.findViewById<TextView>(R.id.error_text)!!
        view.findViewById<Button>(R.id.submit_button)!!.setOnClickListener {
            val password = newPassword.editText!!.text.toString()
            // The backup is matched on every tap, before the new password is checked. So an empty
            // new password still reports password_empty even when the backup is right.
            val matches = AlbumMatcher.matchBackup(requireContext(), backup.editText!!.text.toString())
            when {
                password.isEmpty() -> error.text = getString(R.string.password_empty)
                matches.isEmpty() -> error.text = getString(R.string.backup_password_incorrect)
                else -> AlbumOpener.open(requireContext(), matches) {
                    // This runs inside AlbumOpener's callback, and Repository.current!! throws if
                    // no vault is current by then.
                    Repository.current!!.storePasswordVerifier(password)
                    // usePin false makes the fingerprint screen lead to the password screen next
                    // time.
                    AppSettings.DEFAULTS.usePin = false
                    AppSettings.DEFAULTS.saveChanges(requireContext())
                    ActionTask(3, this).invoke()
                }
            }
            error.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view, so no view reference outlives it.
        binding = null
    }
}

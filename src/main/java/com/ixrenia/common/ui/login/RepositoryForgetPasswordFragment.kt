package com.ixrenia.common.ui.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.repository.AppSettings
import app.repository.Repository
import app.ui.actions.ActionTask
import com.bumptech.glide.AlbumMatcher
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R
import unlock.AlbumOpener

/** Opens the vault with its backup password and sets a new password for it. */
class RepositoryForgetPasswordFragment : Fragment(R.layout.repository_forget_password) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val backup = view.findViewById<TextInputLayout>(R.id.backup_layout)!!
        val newPassword = view.findViewById<TextInputLayout>(R.id.new_password_layout)!!
        val error = view.findViewById<TextView>(R.id.error_text)!!
        view.findViewById<Button>(R.id.submit_button)!!.setOnClickListener {
            val password = newPassword.editText!!.text.toString()
            val matches = AlbumMatcher.matchBackup(requireContext(), backup.editText!!.text.toString())
            when {
                password.isEmpty() -> error.text = getString(R.string.password_empty)
                matches.isEmpty() -> error.text = getString(R.string.backup_password_incorrect)
                else -> AlbumOpener.open(requireContext(), matches) {
                    Repository.current!!.storePasswordVerifier(password)
                    AppSettings.DEFAULTS.usePin = false
                    AppSettings.DEFAULTS.saveChanges(requireContext())
                    ActionTask(3, this).invoke()
                }
            }
            error.visibility = View.VISIBLE
        }
    }
}

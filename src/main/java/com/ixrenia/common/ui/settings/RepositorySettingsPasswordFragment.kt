/*
 * Holds the password screen's views in a small binding and checks a new password before storing
 * it. The binding is created in onViewCreated and dropped in onDestroyView, so submit does nothing
 * once the view is gone. submit runs its checks in order and stops at the first failing one,
 * showing its message, or shows a toast and goes back.
 */
package com.ixrenia.common.ui.settings

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.repository.AppState
import app.repository.Repository
import app.ui.actions.ResultHandler
import com.google.android.material.textfield.TextInputLayout
import com.ixrenia.common.R
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import util.toSpannableString

/** The views of the vault password screen. */
class RepositorySettingsPasswordBinding(val root: View) {
    /**
     * Each lookup throws at construction if the layout lacks the id, so a missing view fails as
     * soon as the screen opens.
     */
    val passwordText: TextView = root.findViewById(R.id.repository_password_text)!!
    val password: TextInputLayout = root.findViewById(R.id.repository_password_layout)!!
    val confirm: TextInputLayout = root.findViewById(R.id.repository_password_confirm_layout)!!
    val backup: TextInputLayout = root.findViewById(R.id.repository_backup_password_layout)!!
    val errorText: TextView = root.findViewById(R.id.repository_password_error)!!
}

/**
 * Changes the open vault's password (Repository.storePasswordVerifier) and, when one is typed,
 * its backup password (storeBackupPassword). From then on the vault opens with the new password
 * only. With an e-mail account the password can also be reset through the server.
 */
class RepositorySettingsPasswordFragment : Fragment(R.layout.repository_password_fragment) {

    /**
     * Null before onViewCreated and after onDestroyView, so no view is held past its lifetime.
     */
    var binding: RepositorySettingsPasswordBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = RepositorySettingsPasswordBinding(view)
        this.binding = binding
        // The tip starts with an icon as high as its text (ResultHandler kind 11 sizes it).
        val icon = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_dot_circle)
        ResultHandler(11, this).invoke(icon)
        binding.passwordText.text = TextUtils.concat(icon.toSpannableString(), " ", getString(R.string.repository_password_tip))
        view.findViewById<View>(R.id.repository_password_submit)!!.setOnClickListener { submit() }
        val reset = view.findViewById<View>(R.id.repository_password_reset)!!
        // Resetting through the server is offered only when AppState has an e-mail user.
        reset.visibility = if (AppState.INSTANCE.hasUser()) View.VISIBLE else View.GONE
        reset.setOnClickListener { findNavController().navigate(R.id.repositorySettingsPasswordResetFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun submit() {
        // A click that lands after the view is destroyed finds no binding and does nothing.
        val binding = binding ?: return
        val password = binding.password.editText!!.text.toString()
        val backup = binding.backup.editText!!.text.toString()
        val repository = Repository.current
        // The store calls come last, so nothing is written unless the vault is open, the password
        // is non-empty and both fields match.
        val error = when {
            repository == null -> getString(R.string.repository_password_none)
            password.isEmpty() -> getString(R.string.password_empty)
            // Compared exactly, without trimming: "abc" against "abc " is a mismatch.
            password != binding.confirm.editText!!.text.toString() -> getString(R.string.password_mismatch)
            !repository.storePasswordVerifier(password) -> getString(R.string.repository_password_reset_failed)
            // The verifier has already gone to storePasswordVerifier when this runs. An empty
            // backup field skips storeBackupPassword entirely.
            backup.isNotEmpty() && !repository.storeBackupPassword(requireContext(), backup) -> getString(R.string.repository_password_reset_failed)
            else -> null
        }
        // On any error the screen stays open with the message shown.
        if (error != null) {
            binding.errorText.text = error
            binding.errorText.visibility = View.VISIBLE
            return
        }
        Toast.makeText(requireContext(), R.string.repository_password_changed, Toast.LENGTH_SHORT).show()
        findNavController().navigateUp()
    }
}

/*
 * Shows the account held in AppState and wires five buttons to AccountActionListener by their
 * position in a list. refreshViews picks the info lines and which buttons show, then calls
 * updateViews, which applies isBusy to the buttons and progress; both do nothing once the view is
 * gone. restoreAccount rewrites AppState's profile, persists it, sets isBusy and hands this
 * fragment to the autoLogin handler, so the busy flag and errors come back through this fragment's
 * methods.
 */
package com.ixrenia.common.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.models.UserProfile
import app.repository.AccountApi
import app.repository.AppState
import app.settings.ui.AccountActionListener
import app.ui.actions.ResultHandler
import com.ixrenia.common.R

/**
 * The account: who is logged in, and the actions that AccountActionListener runs: restore an
 * account by its ID (0), log in by e-mail (1), log out (2), link (3) or unlink (4) an e-mail.
 */
class AccountFragment : Fragment(R.layout.account_fragment) {

    /** True while a server call runs: the actions are off and the progress shows. */
    var isBusy = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A button's index in this list is the action number passed to AccountActionListener, so
        // reordering the ids changes what each button does.
        listOf(R.id.account_restore, R.id.account_login, R.id.account_logout, R.id.account_bind, R.id.account_remove)
            .forEachIndexed { action, id -> view.findViewById<Button>(id)!!.setOnClickListener(AccountActionListener(this, action)) }
        refreshViews()
    }

    override fun onResume() {
        super.onResume()
        // AppState may have changed while the screen was hidden, so the views are rebuilt on every
        // resume as well as on creation.
        refreshViews()
    }

    /** A line under the account, e.g. after a log-out. */
    fun setStatusText(text: String) {
        view?.findViewById<TextView>(R.id.account_status)?.text = text
    }

    fun showError(message: String?) {
        val error = view?.findViewById<TextView>(R.id.account_error) ?: return
        error.text = message ?: ""
        // A null or empty message hides the error line; any other text shows it.
        error.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the account as AppState holds it now, and the actions that fit it. */
    fun refreshViews() {
        val view = view ?: return
        val state = AppState.INSTANCE
        val profile = state.state
        val lines = ArrayList<String>()
        // The ID line needs a token and the e-mail line needs a user; with neither, the anonymous
        // text shows instead of an empty box.
        if (!state.isTokenEmpty()) {
            lines.add(getString(R.string.account_id_label).replace("{id}", profile.accountId))
        }
        if (state.hasUser()) {
            lines.add(getString(R.string.account_email_label).replace("{email}", profile.email))
        }
        view.findViewById<TextView>(R.id.account_info)!!.text =
            if (lines.isEmpty()) getString(R.string.account_anonymous) else lines.joinToString("\n")
        // The buttons split on one test: with an e-mail user only log-out and unlink show, without
        // one only login, link and restore show.
        val withEmail = state.hasUser()
        view.findViewById<View>(R.id.account_login)!!.visibility = if (withEmail) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.account_bind)!!.visibility = if (withEmail) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.account_restore)!!.visibility = if (withEmail) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.account_logout)!!.visibility = if (withEmail) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.account_remove)!!.visibility = if (withEmail) View.VISIBLE else View.GONE
        updateViews()
    }

    /** Applies isBusy to the actions and the progress. */
    fun updateViews() {
        val view = view ?: return
        view.findViewById<ProgressBar>(R.id.account_progress)!!.visibility = if (isBusy) View.VISIBLE else View.GONE
        for (id in listOf(R.id.account_restore, R.id.account_login, R.id.account_logout, R.id.account_bind, R.id.account_remove)) {
            // Every action is disabled while isBusy is true, so a second server call cannot start
            // from this screen meanwhile.
            view.findViewById<View>(id)!!.isEnabled = !isBusy
        }
    }

    /**
     * Switches to the account with this ID: the profile held until now is kept as the one a
     * log-out returns to, and the server's login for the ID replaces the profile (ResultHandler
     * kind 10 then closes the screen, or shows the error).
     */
    fun restoreAccount(accountId: String) {
        val state = AppState.INSTANCE
        // Only the first switch saves the previous profile; a second restore before a log-out
        // keeps the earliest profile in currentUser.
        if (state.currentUser == null) {
            state.currentUser = state.state
        }
        state.state = UserProfile().apply { this.accountId = accountId }
        // The new ID is persisted before the server call, so it is stored even when the login then
        // fails.
        state.persistState(requireContext())
        showError(null)
        isBusy = true
        updateViews()
        AccountApi.INSTANCE.autoLogin(requireContext(), ResultHandler(10, this))
    }
}

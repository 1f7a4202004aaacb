/*
 * Creates the vault with the typed secret and saves whether a PIN opens it. It then refreshes the
 * activity's lists, shows the bottom bar and pops back to the prepare graph.
 */
package com.ixrenia.common.ui.login

import androidx.fragment.app.Fragment
import app.repository.AppSettings
import app.repository.Repository
import com.gardanex.AppActivity
import com.ixrenia.common.R
import views.ViewHelpers

/** Creates the vault, opened by the PIN or password, and goes on to the main screen. */
fun createVault(fragment: Fragment, password: String, usePin: Boolean) {
    Repository.create(fragment.requireContext(), password)
    // The flag is only set in memory here; the next line writes it, so the two must stay together
    // and in this order.
    AppSettings.DEFAULTS.usePin = usePin
    AppSettings.DEFAULTS.saveChanges(fragment.requireContext())
    val activity = fragment.requireActivity() as AppActivity
    activity.refreshLists()
    activity.showBottomNav()
    // With inclusive false, every destination above prepare_fragment_graph is popped and the graph
    // itself stays on the stack.
    ViewHelpers.findNavController(fragment).popBackStack(R.id.prepare_fragment_graph, false)
}

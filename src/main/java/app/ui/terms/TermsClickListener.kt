/*
 * Handles taps on the terms screen: mode 0 closes the app, and any other mode saves the
 * notification setting and leaves the splash flow.
 */
package app.ui.terms

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.R
import app.repository.AppSettings
import com.ixrenia.common.ui.terms.AgreeTermsFragment
import com.gardanex.AppActivity
import kotlin.system.exitProcess

class TermsClickListener(
    val fragment: AgreeTermsFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val activity = fragment.activity as AppActivity
                activity.finish()

                // exitProcess ends the whole process at once, so nothing queued after finish()
                // gets to run.
                exitProcess(0)
            }
            else -> {
                AppSettings.DEFAULTS.notifyEnabled = true
                AppSettings.DEFAULTS.saveChanges(fragment.requireContext())

                fragment.also {
                    NavHostFragment.findNavController(fragment).run {
                        // Passing true also removes the splash graph itself, so Back cannot return
                        // to it.
                        popBackStack(R.id.splash_fragment_graph, true)
                        navigate(R.id.prepare_fragment_graph, null, null)

                        val activity = fragment.activity as AppActivity
                        // initServices() supplies the destination id, so a second screen opens on
                        // top of the prepare graph.
                        navigate(activity.initServices(), null, null)
                    }
                }
            }
        }
    }
}

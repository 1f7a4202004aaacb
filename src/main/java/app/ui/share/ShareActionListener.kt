/*
 * Dispatches the share screen's close icon, lock message and action button taps by kind, to finish
 * the activity, drop the open repository or begin unlocking.
 */
package app.ui.share

import android.content.Intent
import android.view.View
import app.repository.AppSettings
import app.repository.Repository
import app.repository.VaultFolders
import com.gardanex.AppActivity

/**
 * The share screen's buttons: kind 0 (the close icon) closes it; kind 1 ("lock") locks the open vault; kind 2 asks
 * for the PIN or password of a locked vault, or with no vault yet opens the app to create one.
 */
class ShareActionListener(val fragment: ShareFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = fragment.requireActivity()
        when (kind) {
            0 -> activity.finish()
            1 -> {
                // With no current repository, refreshUi shows the setup layout again, so the vault
                // counts as locked.
                Repository.current = null
                fragment.refreshUi()
            }
            else -> if (VaultFolders.count(activity) > 0) {
                fragment.showInputDialog(AppSettings.DEFAULTS.usePin)
            } else {
                // Finishing after the launch leaves the app screen in place of the share screen.
                activity.startActivity(Intent(activity, AppActivity::class.java))
                activity.finish()
            }
        }
    }
}

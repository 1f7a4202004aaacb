/*
 * Checks the text entered in the unlock dialog against the encrypted albums and, on any match,
 * opens them and redraws the share screen.
 */
package app.ui.share

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import app.R
import app.repository.AlbumMatcher
import unlock.AlbumOpener

/** The unlock dialog's OK (kind 1, the only one): opens the vault that the PIN or password opens. */
class UnlockDialogInputListener(val input: EditText, val fragment: ShareFragment, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = fragment.requireContext()
        val matches = AlbumMatcher.matchEncrypted(context, input.text.toString())
        // No match leaves the screen as it is and only shows a failure toast.
        if (matches.isEmpty()) {
            Toast.makeText(context, R.string.share_unlock_failed, Toast.LENGTH_LONG).show()
        } else {
            // The callback redraws the share screen through refreshUi.
            AlbumOpener.open(context, matches) { fragment.refreshUi() }
        }
    }
}

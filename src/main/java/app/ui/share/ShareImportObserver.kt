/*
 * Turns the import's LiveData updates into UI. Progress numbers drive one horizontal progress
 * dialog kept on the fragment, and the result message ends the import and the screen.
 */
package app.ui.share

import android.app.ProgressDialog
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import share.ShareViewModel

/**
 * The share screen's import: kind 0 shows how many shared files are saved; kind 1 shows how it went and closes the
 * screen.
 */
class ShareImportObserver(val fragment: ShareFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val activity = fragment.requireActivity()
        if (kind == 0) {
            // The dialog is made on the first update only. Its max is the shared uri count, so
            // with three uris, progress 3 fills it.
            val dialog = fragment.progressDialog ?: ProgressDialog(activity).apply {
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                // Not cancelable, so the import cannot be left by dismissing the dialog.
                setCancelable(false)
                max = ViewModelProvider(activity)[ShareViewModel::class.java].uris.size
                show()
            }
            fragment.progressDialog = dialog
            dialog.progress = value as Int
        } else {
            fragment.progressDialog?.dismiss()
            fragment.progressDialog = null
            fragment.loading = false
            Toast.makeText(activity, value as String, Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}

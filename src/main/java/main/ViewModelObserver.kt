/*
 * One Observer class serves every MainViewModel field: kind picks the branch, and value is cast to
 * that field's type. Each branch mirrors its value onto the activity, as visibilities, the bottom
 * bar, a message, a navigation step or the import progress dialog. A null message or destination
 * is skipped, so resetting those fields to null shows nothing.
 */
package main

import android.app.ProgressDialog
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Observer
import app.importing.ImportState
import app.repository.Repository
import com.gardanex.AppActivity
import nav.NavHelper

/** The activity's observers of MainViewModel: 0 add button and hint, 1 selection, 2 message, 3 navigation, 4 import state, 5 import progress. */
class ViewModelObserver(val activity: AppActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val appBar = activity.binding.appBarMain
        when (kind) {
            0 -> {
                // Anything but true, including null, counts as not adding.
                val adding = value == true
                appBar.speedDial?.visibility = if (adding) View.VISIBLE else View.GONE
                // With no vault open the list counts as empty, so the hint then shows whenever the
                // add button does.
                val empty = Repository.current?.entries?.isEmpty() ?: true
                appBar.hintText?.visibility = if (adding && empty) View.VISIBLE else View.GONE
            }
            // Null and an empty list both hide the bar.
            1 -> if ((value as List<*>?).isNullOrEmpty()) activity.hideBottomActionBar() else activity.showBottomActionBar()
            2 -> if (value != null) activity.showMessage(value as String, null)
            3 -> if (value != null) NavHelper.controller(activity).navigate(value as Int)
            4 -> {
                // While an import runs, its progress shows with a Cancel that stops it after the current file.
                activity.isProcessing = value == ImportState.Import
                // Any earlier dialog is dismissed on every change, so a repeated Import value
                // replaces the dialog and resets the cancel flag.
                activity.progressDialog?.dismiss()
                activity.progressDialog = null
                if (activity.isProcessing) {
                    activity.importCancelled = false
                    activity.progressDialog = ProgressDialog(activity).apply {
                        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        setCancelable(false)
                        // importTotal is already set here, because startImport writes it before it
                        // switches the state.
                        max = activity.mainViewModel.importTotal
                        // The empty handler only makes the button exist; the real listener is set
                        // after show().
                        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel)) { _, _ -> }
                        // The button can be fetched only after show(). Its click listener, set
                        // directly on the view, replaces the dialog's own handling, so pressing it
                        // does not dismiss the dialog.
                        show()
                        // Cancel counts at once; the dialog stays until the current file is in.
                        getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener { activity.importCancelled = true }
                    }
                }
            }
            // Progress that arrives while no dialog is shown is dropped.
            5 -> activity.progressDialog?.progress = value as Int
        }
    }
}

/*
 * A dialog's click listener whose every action needs an open vault: with Repository.current null
 * it returns at once. The album path opens a second dialog and acts only from that dialog's OK, so
 * the chooser comes back listing the new album for the same files. The delete path clears the
 * shared selection before refreshing, so the bottom bar hides with the removed files gone.
 */
package main

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.repository.AppState
import app.repository.MediaFile
import app.repository.Repository
import com.gardanex.AppActivity
import com.gardanex.R

/**
 * Dialog buttons on a list of files: kind 0 creates an album named in a prompt and offers the albums again, kind 2
 * exports them to
 * the gallery, and the (files, activity) form deletes them.
 */
class FileDialogListener(val activity: AppActivity, val files: List<MediaFile>, val kind: Int) : DialogInterface.OnClickListener {
    /**
     * Always kind 1, the delete action.
     */
    constructor(files: List<MediaFile>, activity: AppActivity) : this(activity, files, 1)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val repository = Repository.current ?: return
        when (kind) {
            0 -> {
                // At the free plan's album cap no album is created.
                if (AppState.INSTANCE.hasReachedLimit()) {
                    activity.showMessage(activity.getString(R.string.app_version_message), null)
                    return
                }
                // The field's text is read only when OK is pressed and goes to createAlbum as
                // typed, without trimming.
                val input = EditText(activity)
                AlertDialog.Builder(activity).setTitle(R.string.new_album).setView(input)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        repository.createAlbum(activity, input.text.toString())
                        // The same files are offered again, so they can be put in the album just
                        // made.
                        activity.showAlbumChooser(files)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            1 -> {
                // Files are removed one at a time by id; an empty list removes nothing but still
                // clears the selection and refreshes.
                for (file in files) repository.removeFile(activity, file.id)
                // A null selection makes ViewModelObserver kind 1 hide the bottom action bar.
                activity.mainViewModel.selection.value = null
                activity.refreshLists()
            }
            // The export is left wholly to the activity, with the flag set to true.
            2 -> activity.requestExport(files, true)
        }
    }
}

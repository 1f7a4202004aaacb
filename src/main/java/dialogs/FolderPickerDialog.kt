/*
 * Browses subfolders by rebuilding the dialog: tapping a name moves folder into that subfolder and
 * shows a new dialog there. OK passes the current folder's path to chosen, and Cancel calls
 * cancel. folder starts at the root of the shared storage.
 */
package dialogs

import android.app.Activity
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import java.io.File

/** Below API 30: picks a folder of the shared storage to export to, one level at a time. */
class FolderPickerDialog(val activity: Activity, val cancel: () -> Unit, val chosen: (String) -> Unit) {
    var folder: File = Environment.getExternalStorageDirectory()

    fun show() {
        // listFiles gives null for a folder that cannot be read, and that shows as an empty list;
        // names sort in case-sensitive order.
        val children = folder.listFiles { file -> file.isDirectory }?.sortedBy { it.name } ?: emptyList()
        AlertDialog.Builder(activity)
            .setTitle(folder.absolutePath)
            .setItems(children.map { it.name }.toTypedArray()) { _, which ->
                folder = children[which]
                show()
            }
            .setPositiveButton(android.R.string.ok) { _, _ -> chosen(folder.absolutePath) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> cancel() }
            .show()
    }
}

/*
 * Passes the folder path the picker returns, with the files given at construction, to
 * AppActivity.exportToFolder.
 */
package callbacks

import app.repository.MediaFile
import com.gardanex.AppActivity

/** The folder picker's answer: export the files there. */
class FolderChosenCallback(val activity: AppActivity, val kind: Int, val files: List<MediaFile>) : (String) -> Unit {
    override fun invoke(path: String) {
        activity.exportToFolder(path, files)
    }
}

/*
 * Imports a single file into an album. It starts a one-item import on the main view model and runs
 * repository.addFile on the IO dispatcher. On success it refreshes the folders, settings and files
 * view models and finishes the import; on failure it shows the error in a snackbar.
 */
package app.importing

import android.net.Uri
import android.view.View
import app.repository.Repository
import app.repository.addFile
import com.gardanex.R
import com.google.android.material.snackbar.Snackbar
import com.gardanex.AppActivity
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImportFilesJob(
    activity: AppActivity,
    albumId: UUID,
    uri: Uri,
    displayName: String,
    repository: Repository,
    hostActivity: AppActivity,
    file: File,
) {
    activity.mainViewModel.startImport(1)

    val operationResult = withContext(Dispatchers.IO) {
        repository.addFile(hostActivity, albumId, uri, displayName, file)
    }

    if (operationResult.isSuccess) {
        activity.hideBottomActionBar()
        activity.foldersViewModel.refresh()
        activity.settingsViewModel.refresh()
        activity.filesViewModel.refresh()
        activity.mainViewModel.finishImport()
    }

    val error = operationResult.exceptionOrNull()
    if (error != null) {
        activity.hideBottomActionBar()
        Snackbar.make(activity.findViewById<View>(R.id.main_coordinator)!!, error.toString(), Snackbar.LENGTH_LONG).show()
    }

    // The import state goes back to Idle on both the success and the failure path.
    activity.mainViewModel.importState.setValue(ImportState.Idle)
}

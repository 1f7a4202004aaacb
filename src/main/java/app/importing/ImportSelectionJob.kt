/*
 * Imports a list of content URIs into an album one at a time. For each URI it reads the display
 * name and MIME type, runs ImportFileJob on the IO dispatcher and shows any failure in a snackbar.
 * It then advances the progress on the main view model, which startImport must have set to the
 * Import state with a positive total.
 */
package app.importing

import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import app.repository.Repository
import app.tracking.ActivityTracker
import com.google.android.material.snackbar.Snackbar
import app.util.FileUtils
import com.gardanex.AppActivity
import com.gardanex.R
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImportSelectionJob(
    activity: AppActivity,
    selection: ArrayList<Uri>,
    hostActivity: AppActivity,
    repository: Repository,
    albumId: UUID,
) {
    activity.mainViewModel.startImport(selection.size)
    var importedCount = 0
    for (uri in selection) {
        Log.d("MainActivity", "selected item uri: $uri")
        FileUtils.copyFileMetadata(hostActivity, uri)
        val metadata = FileUtils.queryMetadata(hostActivity, uri).toMap()
        // A missing MIME type becomes an empty string. A missing display name falls back to the
        // unknown_error string of the tracked activity, or to empty when no activity is tracked.
        val mimeType = metadata["mime_type"] ?: ""
        val displayName = metadata[OpenableColumns.DISPLAY_NAME]
            ?: ActivityTracker.current?.getString(R.string.unknown_error) ?: ""
        val result = withContext(Dispatchers.IO) {
            ImportFileJob(hostActivity, albumId, uri, mimeType, displayName, repository)
        }
        if (result.isSuccess) {
            activity.handleImportedUri(uri)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            Snackbar.make(activity.findViewById<View>(R.id.main_coordinator)!!, error.toString(), Snackbar.LENGTH_LONG).show()
        }

        // Advance the import progress, failed items included
        importedCount++
        val viewModel = activity.mainViewModel
        // Each require throws IllegalArgumentException on inconsistent progress, for example
        // importedCount 4 against an importTotal of 3.
        require(viewModel.importState.value == ImportState.Import)
        val importTotal = viewModel.importTotal
        require(importTotal > 0)
        require(importedCount <= importTotal)
        viewModel.importedCount = importedCount
        viewModel.importProgress.setValue(importedCount)

        // Cancellation is checked only after an item is counted, so the item in progress always
        // finishes.
        if (activity.importCancelled) {
            break
        }
    }
    if (importedCount > 0) {
        activity.foldersViewModel.refresh()
        activity.settingsViewModel.refresh()
        activity.filesViewModel.refresh()
        activity.mainViewModel.finishImport()
    }
    activity.mainViewModel.importState.setValue(ImportState.Idle)
}

/*
 * Runs one batch import: it marks the batch as started on the main view model, runs ImportBatch on
 * the IO dispatcher, then marks the batch as finished.
 */
package app.importing

import app.repository.MediaFile
import com.gardanex.AppActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BatchImportJob(
    activity: AppActivity,
    items: List<MediaFile>,
    file: MediaFile,
    hostActivity: AppActivity,
) {
    // If ImportBatch throws, finishBatchImport is never called.
    activity.mainViewModel.startBatchImport()
    withContext(Dispatchers.IO) {
        ImportBatch(activity, hostActivity, file, items)
    }
    activity.mainViewModel.finishBatchImport()
}

package app.importing

import android.net.Uri
import android.view.View
import app.repository.Repository
import app.ui.MessageBar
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
    // Counts a single file as one item in the import progress total.
    activity.getMainViewModel().startImport(1)

    // The repository write runs on the IO dispatcher, not on the caller's context.
    val operationResult = withContext(Dispatchers.IO) {
        repository.addFile(hostActivity, albumId, uri, displayName, file)
    }

    if (operationResult.isSuccess) {
        activity.hideBottomNavigation()
        activity.getGalleryViewModel().refresh()
        activity.getSubscriptionViewModel().offscreenItemCount()
        activity.getFilesViewModel().refresh()
        activity.getMainViewModel().finishImport()
    }

    // Success and failure are checked separately on the same Result, so exactly one branch runs.
    val error = operationResult.exceptionOrNull()
    if (error != null) {
        activity.hideBottomNavigation()
        MessageBar.make(activity.findViewById<View>(2131361900), error.toString()).show()
    }

    // State returns to Idle after either outcome.
    activity.getMainViewModel().importState.setValue(ImportState.Idle)
}

/*
 * Runs as a suspend coroutine body that hands the capture to ImportFilesJob: its URI, the file and
 * the file's name, with repository and repositoryId as the import target.
 */
package main

import android.net.Uri
import app.importing.ImportFilesJob
import app.repository.Repository
import com.gardanex.AppActivity
import java.io.File
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Imports a capture into the vault. */
class CameraImportTask(
    val activity: AppActivity,
    val repository: Repository,
    val host: AppActivity,
    val repositoryId: UUID,
    val uri: Uri,
    val mimeType: String,
    val file: File,
    cont: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ImportFilesJob(activity, repositoryId, uri, file.name, repository, host, file)
    }
}

/*
 * Writes each file into path under its fileName on the IO dispatcher, then reports on the caller's
 * context. The Ref cells come from whoever started the task, so that caller sees the outcome in
 * them after the run. reportExport is shared with the document-tree export in
 * ActivityResultHandler.
 */
package main

import app.repository.MediaFile
import app.repository.exportTo
import com.gardanex.AppActivity
import com.gardanex.R
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes the files, decrypted, into the folder at path, then says how it went. */
class ExportToFolderTask(
    val activity: AppActivity,
    val files: List<MediaFile>,
    val path: String,
    val host: AppActivity,
    val finished: Ref.BooleanRef,
    val message: Ref.ObjectRef<String>,
    val failed: Ref.BooleanRef,
    cont: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            for (file in files) {
                // outputStream truncates a file that already has that name; each file's failure is
                // caught on its own, so the loop goes on.
                val result = runCatching { File(path, file.fileName()).outputStream().use { file.exportTo(it).getOrThrow() } }
                result.exceptionOrNull()?.let {
                    failed.element = true
                    message.element = it.toString()
                }
            }
        }
        reportExport(host, finished, failed, message)
    }
}

/** Ends an export: says whether every file was written, with the last failure. */
fun reportExport(host: AppActivity, finished: Ref.BooleanRef, failed: Ref.BooleanRef, message: Ref.ObjectRef<String>) {
    finished.element = true
    // message holds the last failure's text, or its starting value when nothing failed, and is
    // shown with either outcome.
    host.showMessage(host.getString(if (failed.element) R.string.export_failed else R.string.export_done), message.element)
}

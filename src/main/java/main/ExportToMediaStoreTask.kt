/*
 * Inserts one MediaStore entry per file in the collection its MIME type picks, and streams the
 * decrypted data into it on the IO dispatcher. Failures are recorded per file in the shared Ref
 * cells, and reportExport runs after the loop on the caller's context.
 */
package main

import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import app.repository.FileKind
import app.repository.MediaFile
import app.repository.exportTo
import com.gardanex.AppActivity
import com.gardanex.R
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** From API 30: adds the files, decrypted, to the gallery under Pictures/<app>, then says how it went. */
class ExportToMediaStoreTask(
    val activity: AppActivity,
    val files: List<MediaFile>,
    val host: AppActivity,
    val finished: Ref.BooleanRef,
    val message: Ref.ObjectRef<String>,
    val failed: Ref.BooleanRef,
    cont: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val resolver = host.contentResolver
            for (file in files) {
                val mimeType = file.mimeType(FileKind.data)
                // Only a video/ type picks the video collection; every other type, for example
                // image/png, goes to images.
                val collection = if (mimeType.startsWith("video/")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, file.fileName())
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + host.getString(R.string.app_name))
                }
                val result = runCatching {
                    // If insert or openOutputStream returns null, the whole chain is null, and the
                    // throw below records that as a failure like any write error.
                    resolver.insert(collection, values)?.let { uri -> resolver.openOutputStream(uri)?.use { file.exportTo(it).getOrThrow() } }
                        ?: throw IllegalStateException("MediaStore insert failed")
                }
                result.exceptionOrNull()?.let {
                    failed.element = true
                    message.element = it.toString()
                }
            }
        }
        reportExport(host, finished, failed, message)
    }
}

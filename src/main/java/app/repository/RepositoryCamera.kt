/*
 * Extension on Repository that imports a capture through addFileFromUri and then removes its
 * temporary file.
 */
package app.repository

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.UUID

/** Imports a camera capture from its temporary file, which is deleted afterwards. */
fun Repository.addFile(context: Context, albumId: UUID, uri: Uri, displayName: String, file: File): Result<String> {
    // The check is case-sensitive: a lowercase "mp4" extension means video, anything else is
    // imported as JPEG.
    val mimeType = if (file.extension == "mp4") "video/mp4" else "image/jpeg"
    val added = addFileFromUri(context, albumId, uri, mimeType, displayName)
    // Deleted whether the import worked or not; the result of delete is ignored.
    file.delete()
    // A throwable from failureOf becomes the failure; otherwise the added value is cast to String.
    return Repository.failureOf(added)?.let { Result.failure(it) } ?: Result.success(added as String)
}

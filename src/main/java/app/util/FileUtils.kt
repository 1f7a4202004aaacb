/*
 * Gathers a content uri's type and display name from the content resolver, falling back to the
 * uri's last path segment for the name; copyFileMetadata only logs the result.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log

/** What the content resolver knows of a picked file. */
object FileUtils {
    /** "mime_type" and the provider's display name, where known. */
    @JvmStatic
    fun queryMetadata(context: Context, uri: Uri): List<Pair<String, String>> {
        val metadata = ArrayList<Pair<String, String>>()
        // Skipped when the resolver knows no type, so callers fall back on their own type.
        context.contentResolver.getType(uri)?.let { metadata.add("mime_type" to it) }
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) metadata.add(OpenableColumns.DISPLAY_NAME to cursor.getString(0))
        }
        if (metadata.none { it.first == OpenableColumns.DISPLAY_NAME }) {
            // Example: a uri whose path ends in DCIM/a.jpg gives the name a.jpg.
            uri.lastPathSegment?.let { metadata.add(OpenableColumns.DISPLAY_NAME to it.substringAfterLast('/')) }
        }
        return metadata
    }

    /** Logs the picked file's metadata. */
    @JvmStatic
    fun copyFileMetadata(context: Context, uri: Uri) {
        Log.d("FileUtils", "$uri: ${queryMetadata(context, uri)}")
    }
}

/*
 * Serializes one file's decrypted details and derives its media kind from the mime type. An extra
 * Java constructor lets callers leave out duration.
 */
package app.models

import app.repository.DateSerializer
import app.repository.DateTimeValue
import app.repository.MediaType
import app.repository.UuidSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/** The decrypted metadata of one vault file. A null albumId means the main album. */
@Serializable
data class FileMetadata @JvmOverloads constructor(
    @JvmField @Serializable(with = UuidSerializer::class) var albumId: UUID?,
    @JvmField var filename: String,
    @JvmField var size: Long,
    @JvmField var mimeType: String,
    @JvmField @Serializable(with = DateSerializer::class) var date: DateTimeValue?,
    @JvmField var duration: Long? = null,
) {
    /** A "video/" mime type is a video, "image/" a photo, anything else a document. */
    fun type(): MediaType = when {
        // The checks are prefix matches and case-sensitive: "video/mp4" gives video and
        // "image/png" photo, while "Video/mp4" or "application/pdf" gives document.
        mimeType.startsWith("video/") -> MediaType.video
        mimeType.startsWith("image/") -> MediaType.photo
        else -> MediaType.document
    }
}

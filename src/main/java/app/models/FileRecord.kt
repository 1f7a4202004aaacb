package app.models

import kotlinx.serialization.Serializable

/**
 * The content of a <fileUuid>.meta file: the hex per-file key (the IV of the metadata) and the
 * Base64 AES/GCM-encrypted FileMetadata JSON.
 */
@Serializable
data class FileRecord @JvmOverloads constructor(
    @JvmField var key: String,
    @JvmField var encryptedMetadata: String? = null,
)

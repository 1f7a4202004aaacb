package app.models

import kotlinx.serialization.Serializable

/** The vault index: the hex key of the per-file metadata and the user album records. */
@Serializable
data class RepoIndex(
    @JvmField var key: String,
    @JvmField var albums: MutableList<AlbumRecord> = ArrayList(),
)

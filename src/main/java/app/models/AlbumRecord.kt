package app.models

import app.repository.UuidSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/** One user album in the RepoIndex. */
@Serializable
data class AlbumRecord(
    @JvmField @Serializable(with = UuidSerializer::class) var id: UUID? = null,
    @JvmField var name: String? = null,
)

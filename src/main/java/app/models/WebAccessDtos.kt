/*
 * Declares the request and response bodies that the web access routes exchange as JSON, with UUIDs
 * written through UuidSerializer.
 */
package app.models

import app.repository.UuidSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

// The JSON bodies of the web access routes (app.webaccess.ApiHandler).

/** A vault file in a list: its id and the mime type of its data. */
@Serializable
class FileDto(
    @JvmField @Serializable(with = UuidSerializer::class) val id: UUID,
    @JvmField val mimeType: String,
)

/** All files, or one album's. */
@Serializable
class FileListDto(@JvmField val files: MutableList<FileDto>) {
    /**
     * Lets a handler start with an empty mutable list and add files to it.
     */
    constructor() : this(ArrayList())
}

/**
 * An album as listed: its id and name, both optional.
 */
@Serializable
class AlbumDto {
    @JvmField @Serializable(with = UuidSerializer::class) var id: UUID? = null
    @JvmField var name: String? = null
}

@Serializable
class AlbumListDto {
    /**
     * Null when the body has no albums key, not an empty list.
     */
    @JvmField var albums: MutableList<AlbumDto>? = null
}

/** Lists one album's files. */
@Serializable
class AlbumFilesQueryDto {
    /**
     * A body without token decodes with the default instead of failing.
     */
    @JvmField var token: String = ""
    @JvmField @Serializable(with = UuidSerializer::class) var albumId: UUID? = null
}

/** A request that carries only the session token. */
@Serializable
class TokenQueryDto {
    @JvmField var token: String = ""
}

/** The session token a login answers with. */
@Serializable
class TokenDto {
    @JvmField var token: String = ""
}

/** A login: the access code the browser entered. */
@Serializable
class CodeDto {
    @JvmField var code: String = ""
}

@Serializable
class StatusDto {
    @JvmField var status: String = ""
}

/** The logout's answer; the same shape as StatusDto. */
@Serializable
class OkDto {
    @JvmField var status: String = ""
}

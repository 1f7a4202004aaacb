/*
 * Maps the login's account JSON to mutable fields. Every field defaults to null, so keys the
 * server omits decode without error.
 */
package app.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The account's config as the server sends it with a login, kept in StorageUser. */
@Serializable
data class AccountInfo(
    @JvmField var accessToken: String? = null,
    @JvmField var refreshToken: String? = null,
    @JvmField var userId: String? = null,
    @JvmField var email: String? = null,
    @JvmField var nickname: String? = null,
    @JvmField var avatarUrl: String? = null,
    @JvmField var region: String? = null,
    @JvmField var createdAt: String? = null,
    @JvmField var updatedAt: String? = null,
    @JvmField var status: String? = null,
    @JvmField var level: String? = null,
    @JvmField var latestVersionName: String? = null,
    @JvmField var latestVersionCode: Int? = null,
)

/**
 * An object that delegates every call to the generated serializer, so it can be named wherever a
 * KSerializer instance is needed.
 */
object ConfigSerializer : KSerializer<AccountInfo> by AccountInfo.serializer()

/*
 * Records an ad-unlocked item by UUID with its expiry time and answers whether that time has
 * passed.
 */
package app.models

import app.repository.DateSerializer
import app.repository.DateTimeValue
import app.repository.UuidSerializer
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** One item unlocked by watching an ad, until expiresAt. */
@Serializable
data class AdUnlock(
    @JvmField @Serializable(with = UuidSerializer::class) val id: UUID,
    @JvmField @Serializable(with = DateSerializer::class) val expiresAt: DateTimeValue,
) {
    /**
     * The item counts as expired once now is not before expiresAt, so at exactly expiresAt it is
     * already expired.
     */
    fun isExpired(): Boolean = !app.repository.TimeUtils.currentTime().isBefore(expiresAt)
}

object AdUnlockSerializer : KSerializer<AdUnlock> by AdUnlock.serializer()

/*
 * Serializable VIP plan details, with every field optional so partial JSON still decodes.
 */
package app.models

import app.repository.DateSerializer
import app.repository.DateTimeValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** A verified VIP plan: lifetime when permanent is set, else until expiresAt. */
@Serializable
data class VipInfo(
    @JvmField @Serializable(with = DateSerializer::class) var expiresAt: DateTimeValue? = null,
    @JvmField var plan: String? = null,
    @JvmField var permanent: Boolean? = null,
)

/**
 * A delegating object that exposes the generated serializer as a named singleton.
 */
object VipInfoSerializer : KSerializer<VipInfo> by VipInfo.serializer()

/*
 * A serializable copy of SnapshotWriter's label, TTL and expiry.
 */
package app.models

import app.repository.DateSerializer
import app.repository.DateTimeValue
import app.repository.SnapshotWriter
import kotlinx.serialization.Serializable

/** The JSON form of the vault settings held by SnapshotWriter. */
@Serializable
data class SnapshotModel(
    @JvmField var label: String,
    @JvmField var ttlSeconds: Long,
    @JvmField @Serializable(with = DateSerializer::class) var expiry: DateTimeValue?,
) {
    /**
     * Reads the writer's three values at call time; later reassignments on the writer do not reach
     * this model.
     */
    constructor(writer: SnapshotWriter) : this(writer.label, writer.ttlSeconds, writer.expiry)
}

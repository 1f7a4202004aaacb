/*
 * Reads and writes AdUnlocks as a structure with one optional element, files, using the element
 * serializer that AdUnlocks itself declares.
 */
package app.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Serializer for AdUnlocks: files is optional and defaults to an empty list. */
@Suppress("UNCHECKED_CAST")
object AdUnlocksSerializer : KSerializer<AdUnlocks> {
    private val files = AdUnlocks.childSerializers[0] as KSerializer<List<Any?>>

    override val descriptor = buildClassSerialDescriptor("com.ixrenia.common.models.AdUnlocks") {
        element("files", files.descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): AdUnlocks = decoder.decodeStructure(descriptor) {
        val unlocks = AdUnlocks()
        // Set before the loop so that input without files yields an empty list rather than an
        // unset one.
        unlocks.files = ArrayList<Any?>()
        while (true) {
            // Any index other than 0 or DECODE_DONE throws SerializationException, including
            // UNKNOWN_NAME for an unrecognised key.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> unlocks.files = decodeSerializableElement(descriptor, 0, files, unlocks.files)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unknown index $index")
            }
        }
        unlocks
    }

    override fun serialize(encoder: Encoder, value: AdUnlocks) = encoder.encodeStructure(descriptor) {
        // An empty files list is left out unless the encoder is set to write defaults, which
        // matches reading a missing files as empty.
        if (shouldEncodeElementDefault(descriptor, 0) || value.files.isNotEmpty()) {
            encodeSerializableElement(descriptor, 0, files, value.files)
        }
    }
}

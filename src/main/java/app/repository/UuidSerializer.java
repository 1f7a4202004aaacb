/*
 * Serializes java.util.UUID as its standard string form under the primitive descriptor name
 * "UUID", so it is encoded and decoded as a plain JSON string.
 */
package app.repository;

import java.util.UUID;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UuidSerializer implements KSerializer<UUID> {
    public static final UuidSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        INSTANCE = new UuidSerializer();
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("UUID", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public final UUID deserialize(Decoder decoder) {
        // UUID.fromString throws IllegalArgumentException on text that is not five
        // hyphen-separated hex groups, which fails the decode.
        UUID uuid = UUID.fromString(decoder.decodeString());
        return uuid;
    }

    @Override
    public final void serialize(Encoder encoder, UUID value) {
        // toString gives the 36-character lowercase hyphenated form, which fromString reads back
        // to an equal UUID.
        String text = value.toString();
        encoder.encodeString(text);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}

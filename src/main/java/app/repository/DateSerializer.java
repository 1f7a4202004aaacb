/*
 * Serializes DateTimeValue as a single string, writing toIsoString and reading it back through
 * TimeUtils.parse, under the primitive descriptor name "Date".
 */
package app.repository;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class DateSerializer implements KSerializer<DateTimeValue> {
    public static final DateSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        INSTANCE = new DateSerializer();
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public final DateTimeValue deserialize(Decoder decoder) {
        DateTimeValue value = TimeUtils.parse(decoder.decodeString());
        if (value == null) {
            // An unparseable string fails decoding with IllegalArgumentException instead of
            // yielding null.
            throw new IllegalArgumentException();
        }
        return value;
    }

    @Override
    public final void serialize(Encoder encoder, DateTimeValue value) {
        encoder.encodeString(value.toIsoString());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}

/*
 * Converts ApiResultError to and from kotlinx.serialization formats with a two-element descriptor:
 * message at index 0, required, and number at index 1, optional and nullable. deserialize gathers
 * elements into locals while tracking them in a bitmask. After the structure ends it checks for
 * message, then fills an instance made with the no-argument constructor. serialize always writes
 * message and writes number only when it is non-null or the format asks for defaults.
 */
package app.models;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ApiResultErrorSerializer implements GeneratedSerializer {
    public static final ApiResultErrorSerializer INSTANCE = new ApiResultErrorSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.ApiResultError", INSTANCE, 2);
        serialDescriptor.addElement("message", false);
        serialDescriptor.addElement("number", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor = ApiResultErrorSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        int seenMask = 0;
        String message = null;
        Long number = null;
        boolean decoding = true;
        while (decoding) {
            // Loops until DECODE_DONE; a repeated key overwrites the earlier local, and any index
            // other than 0 or 1 throws UnknownFieldException.
            int elementIndex = composite.decodeElementIndex(descriptor);
            switch(elementIndex) {
                case CompositeDecoder.DECODE_DONE:
                    decoding = false;
                    break;
                case 0:
                    message = composite.decodeStringElement(descriptor, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    // Accepts an explicit null in the input; it still sets bit 2, so the field
                    // stays null either way.
                    number = (Long) composite.decodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, number);
                    seenMask |= 2;
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.endStructure(descriptor);
        // Bit 1 is message; a mask of 2 or 0, where only number or nothing was read, fails here
        // with a missing-field exception naming the descriptor.
        if (1 != (seenMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, descriptor);
            throw null;
        }
        ApiResultError error = new ApiResultError();
        error.message = message;
        // Without bit 2, number keeps its default of null, the same value an absent key produces
        // on the writing side.
        if ((seenMask & 2) == 0) {
            error.number = null;
        } else {
            error.number = number;
        }
        return error;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The number entry is wrapped by getNullable because index 1 may carry null, while message
        // uses the plain string serializer.
        KSerializer nullableNumber = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
        return new KSerializer[]{StringSerializer.INSTANCE, nullableNumber};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ApiResultError error = (ApiResultError) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(error, "value");
        PluginGeneratedSerialDescriptor descriptor = ApiResultErrorSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        output.encodeStringElement(descriptor, 0, error.message);
        boolean encodeNumber = output.shouldEncodeElementDefault(descriptor, 1);
        Long number = error.number;
        // With the default setting off and number null, the element is omitted entirely, and
        // decoding restores null.
        if ((encodeNumber) || number != null) {
            LongSerializer serializer = LongSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 1, serializer, number);
        }
        output.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}

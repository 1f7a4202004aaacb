/*
 * Converts ApiResultEmailCode to and from any kotlinx.serialization format through a fixed
 * three-element descriptor. deserialize reads elements in whatever order the decoder reports them
 * and records each one as a bit in seenMask. It hands that mask to the ApiResultEmailCode
 * constructor, which requires profile and fills defaults for the rest. serialize writes the
 * elements in index order and leaves out interval and code when they hold their defaults, so the
 * decoded object comes back equal.
 */
package app.models;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ApiResultEmailCodeSerializer implements GeneratedSerializer {
    public static final ApiResultEmailCodeSerializer INSTANCE = new ApiResultEmailCodeSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Element order here fixes the indices 0, 1 and 2 used by deserialize, serialize and
        // childSerializers; the boolean marks an element as optional, so only profile is required.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.ApiResultEmailCode", INSTANCE, 3);
        serialDescriptor.addElement("interval", true);
        serialDescriptor.addElement("code", true);
        serialDescriptor.addElement("profile", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor = ApiResultEmailCodeSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        int seenMask = 0;
        int interval = 0;
        UserProfile profile = null;
        String code = null;
        boolean decoding = true;
        while (decoding) {
            // Repeated until the decoder reports DECODE_DONE; an index outside 0 to 2 raises
            // UnknownFieldException.
            int elementIndex = composite.decodeElementIndex(descriptor);
            switch(elementIndex) {
                case CompositeDecoder.DECODE_DONE:
                    decoding = false;
                    break;
                case 0:
                    interval = composite.decodeIntElement(descriptor, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    code = composite.decodeStringElement(descriptor, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    // The profile decoded so far is passed as the previous value, so a repeated
                    // key hands the decoder the earlier result.
                    profile = (UserProfile) composite.decodeSerializableElement(descriptor, 2, UserProfileSerializer.INSTANCE, profile);
                    seenMask |= 4;
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.endStructure(descriptor);
        // The required-field check happens inside this constructor rather than here.
        return new ApiResultEmailCode(seenMask, interval, code, profile);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, UserProfileSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ApiResultEmailCode result = (ApiResultEmailCode) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(result, "value");
        PluginGeneratedSerialDescriptor descriptor = ApiResultEmailCodeSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // interval is written when the format asks for default values or when it differs from 0;
        // for example interval 30 is always written, and interval 0 only under that setting.
        boolean encodeInterval = output.shouldEncodeElementDefault(descriptor, 0);
        int interval = result.interval;
        if ((encodeInterval) || interval != 0) {
            output.encodeIntElement(descriptor, 0, interval);
        }
        boolean encodeCode = output.shouldEncodeElementDefault(descriptor, 1);
        String code = result.code;
        if ((encodeCode) || !Intrinsics.areEqual(code, "")) {
            output.encodeStringElement(descriptor, 1, code);
        }
        // profile has no default, so it is written unconditionally.
        output.encodeSerializableElement(descriptor, 2, UserProfileSerializer.INSTANCE, result.profile);
        output.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}

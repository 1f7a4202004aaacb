/*
 * Converts ApiResultAccountLogin to and from any kotlinx.serialization format as a two-element
 * structure, with config at index 0 and profile at index 1, both non-optional. deserialize
 * collects the elements in whatever order the decoder reports them, records each in a bit mask,
 * and leaves the required-field check to the class constructor. serialize always writes both
 * elements in index order through ConfigSerializer and UserProfileSerializer.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ApiResultAccountLoginSerializer implements GeneratedSerializer {
    public static final ApiResultAccountLoginSerializer INSTANCE = new ApiResultAccountLoginSerializer();
    /**
     * Built once in the static block; the order of addElement calls there fixes the indexes that
     * both directions use.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The count 2 must match the number of addElement calls below; false marks an element as
        // required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.ApiResultAccountLogin", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("config", false);
        pluginGeneratedSerialDescriptor.addElement("profile", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor: ConfigSerializer handles the AccountInfo config and
        // UserProfileSerializer handles the profile.
        return new KSerializer[]{ConfigSerializer.INSTANCE, UserProfileSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Bit 1 is set when config is read and bit 2 when profile is read; the constructor checks
        // that both are present.
        int seenMask = 0;
        AccountInfo config = null;
        UserProfile profile = null;

        boolean shouldContinue = true;
        // Loops until the decoder signals DECODE_DONE. A repeated key is decoded again with the
        // earlier value passed in, and any index other than 0 or 1 throws UnknownFieldException.
        while (shouldContinue) {
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE: {
                    shouldContinue = false;
                    break;
                }

                case 0: {
                    config = (AccountInfo)input.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, ConfigSerializer.INSTANCE, config);
                    seenMask |= 1;
                    break;
                }
                case 1: {
                    profile = (UserProfile)input.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, UserProfileSerializer.INSTANCE, profile);
                    seenMask |= 2;
                    break;
                }
                default: {
                    throw new UnknownFieldException(index);
                }
            }
        }

        // The structure opened above must be closed before the object is built.
        input.endStructure(pluginGeneratedSerialDescriptor);
        return new ApiResultAccountLogin(seenMask, config, profile);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        final ApiResultAccountLogin login = (ApiResultAccountLogin)value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(login, "value");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Both elements are written unconditionally because neither has a default.
        output.encodeSerializableElement(pluginGeneratedSerialDescriptor, 0, ConfigSerializer.INSTANCE, login.config);
        output.encodeSerializableElement(pluginGeneratedSerialDescriptor, 1, UserProfileSerializer.INSTANCE, login.profile);
        output.endStructure(pluginGeneratedSerialDescriptor);
    }
}

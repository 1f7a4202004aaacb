/*
 * Maps StorageUser to a three-element structure in the order config, guest, profile, where only
 * guest is optional. deserialize reads elements in any order and tracks each in a bit mask, which
 * the StorageUser mask constructor checks for the two required fields. serialize always writes
 * config and profile, but writes guest only when it is non-null or the format asks for defaults.
 * guest uses the nullable decode and encode calls, so an explicit null in the input is accepted.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class StorageUserSerializer implements GeneratedSerializer {
    public static final StorageUserSerializer INSTANCE = new StorageUserSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Three elements; the addElement order sets indexes 0, 1 and 2, and only guest is flagged
        // optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.StorageUser", INSTANCE, 3);
        pluginGeneratedSerialDescriptor.addElement("config", false);
        pluginGeneratedSerialDescriptor.addElement("guest", true);
        pluginGeneratedSerialDescriptor.addElement("profile", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One UserProfileSerializer serves both guest and profile; the guest slot wraps it with
        // getNullable because guest may be null.
        final UserProfileSerializer userProfileSerializer = UserProfileSerializer.INSTANCE;
        return new KSerializer[]{ConfigSerializer.INSTANCE, BuiltinSerializersKt.getNullable(userProfileSerializer), userProfileSerializer};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Bits 1, 2 and 4 track config, guest and profile. For example, input with only config and
        // profile gives 5, which passes the constructor check, and guest stays null.
        int seenMask = 0;
        AccountInfo config = null;
        UserProfile guest = null;
        UserProfile profile = null;

        boolean shouldContinue = true;
        // Runs until DECODE_DONE; any index above 2 throws UnknownFieldException.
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
                    // Accepts an explicit null and still sets bit 2, so a null guest that is
                    // present and a guest that is absent both end up as null.
                    guest = (UserProfile)input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, UserProfileSerializer.INSTANCE, guest);
                    seenMask |= 2;
                    break;
                }
                case 2: {
                    profile = (UserProfile)input.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, UserProfileSerializer.INSTANCE, profile);
                    seenMask |= 4;
                    break;
                }
                default: {
                    throw new UnknownFieldException(index);
                }
            }
        }

        input.endStructure(pluginGeneratedSerialDescriptor);
        return new StorageUser(seenMask, config, guest, profile);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        final StorageUser user = (StorageUser)value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(user, "value");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        output.encodeSerializableElement(pluginGeneratedSerialDescriptor, 0, ConfigSerializer.INSTANCE, user.config);
        // A null guest equals its default and is skipped, unless the encoder requests defaults, in
        // which case a null is written explicitly.
        if ((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || user.guest != null)) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, UserProfileSerializer.INSTANCE, user.guest);
        }
        // profile is always written because it has no default.
        output.encodeSerializableElement(pluginGeneratedSerialDescriptor, 2, UserProfileSerializer.INSTANCE, user.profile);
        output.endStructure(pluginGeneratedSerialDescriptor);
    }
}

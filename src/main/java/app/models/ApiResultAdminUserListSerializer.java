/*
 * Encodes and decodes ApiResultAdminUserList as a one-element structure whose element, adminUsers,
 * is optional with an empty list as its default. On output an empty list is omitted unless the
 * encoder asks for defaults. On input a missing element becomes a fresh empty ArrayList, so an
 * empty list round-trips to an equal, empty result either way. Both directions take the list
 * serializer from ApiResultAdminUserList.childSerializers.
 */
package app.models;

import java.util.ArrayList;
import java.util.List;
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

public final class ApiResultAdminUserListSerializer implements GeneratedSerializer {
    public static final ApiResultAdminUserListSerializer INSTANCE = new ApiResultAdminUserListSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // true marks adminUsers as optional, so input without it still decodes.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.ApiResultAdminUserList", INSTANCE, 1);
        pluginGeneratedSerialDescriptor.addElement("adminUsers", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Returns a new array that holds the same shared list serializer on every call.
     */
    public final KSerializer[] childSerializers() {
        KSerializer[] serializers = ApiResultAdminUserList.childSerializers;
        return new KSerializer[]{serializers[0]};
    }

    public final void serialize(Encoder encoder, Object value) {
        final ApiResultAdminUserList list = (ApiResultAdminUserList)value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(list, "value");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Writes the element if the format wants defaults or if the list differs from an empty
        // ArrayList by List equality. An empty list of any List type therefore counts as the
        // default and is skipped.
        if((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || !Intrinsics.areEqual(list.adminUsers, new ArrayList()))){
            output.encodeSerializableElement(pluginGeneratedSerialDescriptor, 0, ApiResultAdminUserList.childSerializers[0], list.adminUsers);
        }
        output.endStructure(pluginGeneratedSerialDescriptor);
    }

    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        final KSerializer[] childSerializers = ApiResultAdminUserList.childSerializers;
        // There is only one element, so assigning 1 is enough to record that it was seen.
        int seenMask = 0;
        List adminUsers = null;

        boolean shouldContinue = true;
        while (shouldContinue) {
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE: {
                    shouldContinue = false;
                    break;
                }

                case 0: {
                    adminUsers = (List)input.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, childSerializers[0], adminUsers);
                    seenMask = 1;
                    break;
                }
                default: {
                    throw new UnknownFieldException(index);
                }
            }
        }

        input.endStructure(pluginGeneratedSerialDescriptor);

        final ApiResultAdminUserList list = new ApiResultAdminUserList();
        // When the element is missing from the input, adminUsers gets a new empty ArrayList
        // instead of staying null, so hashCode and equals on the result have a list to work with.
        if ((seenMask & 1) == 0) {
            list.adminUsers = new ArrayList();
        } else {
            list.adminUsers = adminUsers;
        }
        return list;
    }
}

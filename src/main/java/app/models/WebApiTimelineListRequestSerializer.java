/*
 * Converts WebApiTimelineListRequest to and from a one-element structure holding the token string,
 * which is optional with the empty string as its default. deserialize reads the token if it is
 * present and otherwise puts an empty string in the new request. serialize writes the token only
 * when it is non-empty or the encoder asks for defaults. Because an omitted token decodes back to
 * the same empty string, any token value round-trips.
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
import kotlinx.serialization.internal.StringSerializer;

public final class WebApiTimelineListRequestSerializer implements GeneratedSerializer {
    public static final WebApiTimelineListRequestSerializer INSTANCE = new WebApiTimelineListRequestSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.WebApiTimelineListRequest", INSTANCE, 1);
        // Optional, so input without a token decodes without error.
        pluginGeneratedSerialDescriptor.addElement("token", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The token uses the string serializer, matching the decodeStringElement and
        // encodeStringElement calls below.
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // There is only one element, so assigning 1 is enough to record it.
        int seenMask = 0;
        String token = null;

        boolean shouldContinue = true;
        // Loops until DECODE_DONE; any index other than 0 throws UnknownFieldException, and a
        // repeated token overwrites the earlier string.
        while (shouldContinue) {
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE: {
                    shouldContinue = false;
                    break;
                }

                case 0: {
                    token = input.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    seenMask = 1;
                    break;
                }

                default: {
                    throw new UnknownFieldException(index);
                }
            }
        }

        input.endStructure(pluginGeneratedSerialDescriptor);

        // Built after endStructure, once the mask is final; an absent token gets the empty string
        // instead of null.
        final WebApiTimelineListRequest request = new WebApiTimelineListRequest();
        if ((seenMask & 1) == 0) {
            request.token = "";
        } else {
            request.token = token;
        }
        return request;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        final WebApiTimelineListRequest request = (WebApiTimelineListRequest)value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(request, "value");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // An empty token is skipped unless defaults are wanted; areEqual compares contents, so any
        // empty string instance counts as the default.
        if((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || !Intrinsics.areEqual(request.token, ""))){
            output.encodeStringElement(pluginGeneratedSerialDescriptor, 0, request.token);
        }
        output.endStructure(pluginGeneratedSerialDescriptor);
    }
}

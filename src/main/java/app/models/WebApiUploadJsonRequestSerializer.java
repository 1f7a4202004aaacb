/*
 * Maps WebApiUploadJsonRequest to a four-element structure of strings, with token, name, type and
 * content at indexes 0 to 3, each optional with the empty string as its default. Encoding writes
 * each string only when it is non-empty or the encoder asks for defaults. Decoding reads whichever
 * strings appear, in any order, then puts the empty string into every field that was absent.
 * Because omission and default match, each field round-trips on its own, and an all-empty request
 * encodes as an empty structure unless defaults are requested.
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

public final class WebApiUploadJsonRequestSerializer implements GeneratedSerializer {
    public static final WebApiUploadJsonRequestSerializer INSTANCE = new WebApiUploadJsonRequestSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The count 4 must match the four addElement calls, whose order sets the indexes used
        // below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.WebApiUploadJsonRequest", INSTANCE, 4);
        pluginGeneratedSerialDescriptor.addElement("token", true);
        pluginGeneratedSerialDescriptor.addElement("name", true);
        pluginGeneratedSerialDescriptor.addElement("type", true);
        pluginGeneratedSerialDescriptor.addElement("content", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Four string serializers, one per element, in descriptor order.
        return new KSerializer[] {StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        final WebApiUploadJsonRequest request = (WebApiUploadJsonRequest)value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(request, "value");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Each of the four checks is independent: an empty field is left out unless defaults are
        // requested, and the other fields are still written.
        if((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || !Intrinsics.areEqual(request.token, ""))){
            output.encodeStringElement(pluginGeneratedSerialDescriptor, 0, request.token);
        }
        if((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || !Intrinsics.areEqual(request.name, ""))){
            output.encodeStringElement(pluginGeneratedSerialDescriptor, 1, request.name);
        }
        if((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || !Intrinsics.areEqual(request.type, ""))){
            output.encodeStringElement(pluginGeneratedSerialDescriptor, 2, request.type);
        }
        if((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || !Intrinsics.areEqual(request.content, ""))){
            output.encodeStringElement(pluginGeneratedSerialDescriptor, 3, request.content);
        }
        output.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // One bit per field: 1 for token, 2 for name, 4 for type and 8 for content. For example,
        // input with token and content gives 9, so name and type fall back to empty strings.
        int seenMask = 0;
        String token = null;
        String name = null;
        String type = null;
        String content = null;

        boolean shouldContinue = true;
        // Runs until DECODE_DONE. Indexes beyond 3 throw UnknownFieldException, and a repeated key
        // overwrites the earlier string.
        while (shouldContinue) {
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE: {
                    shouldContinue = false;
                    break;
                }

                case 0: {
                    token = input.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    seenMask |= 1;
                    break;
                }
                case 1: {
                    name = input.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                    seenMask |= 2;
                    break;
                }
                case 2: {
                    type = input.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                    seenMask |= 4;
                    break;
                }
                case 3: {
                    content = input.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
                    seenMask |= 8;
                    break;
                }
                default: {
                    throw new UnknownFieldException(index);
                }
            }
        }

        input.endStructure(pluginGeneratedSerialDescriptor);

        // Fields are filled after endStructure, using the complete mask to choose between each
        // decoded string and the empty-string default.
        final WebApiUploadJsonRequest request = new WebApiUploadJsonRequest();
        if ((seenMask & 1) == 0) {
            request.token = "";
        } else {
            request.token = token;
        }
        if ((seenMask & 2) == 0) {
            request.name = "";
        } else {
            request.name = name;
        }
        if ((seenMask & 4) == 0) {
            request.type = "";
        } else {
            request.type = type;
        }
        if ((seenMask & 8) == 0) {
            request.content = "";
        } else {
            request.content = content;
        }
        return request;
    }
}

/*
 * Reads and writes SyncStatus as a three-element structure in which every element is optional. The
 * timestamp is at index 0 through a nullable DateSerializer, and the uploads and deletes string
 * lists are at indexes 1 and 2 through SyncStatus.childSerializers. Decoding accepts elements in
 * any order and notes each in a bit mask, then fills any gap with null or a new empty list, so
 * empty input gives a status with no timestamp and two empty lists. Encoding drops each element
 * that equals its default unless the encoder asks for defaults, and such an element decodes back
 * to the same default.
 */
package app.models;

import app.repository.DateSerializer;
import app.repository.DateTimeValue;
import java.util.ArrayList;
import java.util.List;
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

public final class SyncStatusSerializer implements GeneratedSerializer {
    public static final SyncStatusSerializer INSTANCE = new SyncStatusSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // All three elements are flagged optional, so none is required on input.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.SyncStatus", INSTANCE, 3);
        pluginGeneratedSerialDescriptor.addElement("lastSyncEverythingAt", true);
        pluginGeneratedSerialDescriptor.addElement("uploads", true);
        pluginGeneratedSerialDescriptor.addElement("deletes", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Index 0 gets a nullable wrapper around DateSerializer built here, because the shared
        // array holds null in that slot.
        final KSerializer[] serializers = SyncStatus.childSerializers;
        return new KSerializer[]{BuiltinSerializersKt.getNullable(DateSerializer.INSTANCE), serializers[1], serializers[2]};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        final KSerializer[] childSerializers = SyncStatus.childSerializers;
        // Bit 1 marks the timestamp, 2 uploads and 4 deletes. For example, input with only uploads
        // gives 2, and the other two fields fall back to their defaults.
        int seenMask = 0;
        DateTimeValue lastSyncEverythingAt = null;
        List uploads = null;
        List deletes = null;

        boolean shouldContinue = true;
        // Loops until DECODE_DONE; any unknown index throws UnknownFieldException.
        while (shouldContinue) {
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE: {
                    shouldContinue = false;
                    break;
                }

                case 0: {
                    // The nullable call lets an explicit null timestamp through; it sets the bit,
                    // but the result is the same null as an absent one.
                    lastSyncEverythingAt = (DateTimeValue) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, DateSerializer.INSTANCE, lastSyncEverythingAt);
                    seenMask |= 1;
                    break;
                }
                case 1: {
                    uploads = (List)input.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, childSerializers[1], uploads);
                    seenMask |= 2;
                    break;
                }
                case 2: {
                     deletes = (List)input.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, childSerializers[2], deletes);
                    seenMask |= 4;
                    break;
                }
                default: {
                    throw new UnknownFieldException(index);
                }
            }
        }

        input.endStructure(pluginGeneratedSerialDescriptor);

        // Fields are assigned only after the loop, since the mask is complete only then.
        final SyncStatus status = new SyncStatus();
        if ((seenMask & 1) == 0) {
            status.lastSyncEverythingAt = null;
        } else {
            status.lastSyncEverythingAt = lastSyncEverythingAt;
        }
        // A missing list becomes a new empty ArrayList, never null, so hashCode and
        // getPendingRepositories always see a list.
        if ((seenMask & 2) == 0) {
            status.uploads = new ArrayList();
        } else {
            status.uploads = uploads;
        }
        if ((seenMask & 4) == 0) {
            status.deletes = new ArrayList();
        } else {
            status.deletes = deletes;
        }
        return status;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        final SyncStatus status = (SyncStatus)value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(status, "value");

        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        final CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // The timestamp is skipped when null, unless defaults are requested.
        if((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || status.lastSyncEverythingAt != null)){
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, DateSerializer.INSTANCE, status.lastSyncEverythingAt);
        }
        // Each list is compared with an empty ArrayList by List equality, so any empty list counts
        // as the default and is left out.
        if((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || !Intrinsics.areEqual(status.uploads, new ArrayList()))){
            output.encodeSerializableElement(pluginGeneratedSerialDescriptor, 1, SyncStatus.childSerializers[1], status.uploads);
        }
        if((output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || !Intrinsics.areEqual(status.deletes, new ArrayList()))){
            output.encodeSerializableElement(pluginGeneratedSerialDescriptor, 2, SyncStatus.childSerializers[2], status.deletes);
        }
        output.endStructure(pluginGeneratedSerialDescriptor);
    }
}

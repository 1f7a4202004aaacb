/*
 * Converts UserAdminProfile to and from kotlinx.serialization formats through a seven-element
 * descriptor in which id and createdAt are required and the other five are optional and nullable.
 * deserialize reads elements in any order into locals, sets one bit per element index in seenMask,
 * and rejects input missing either required element. It then builds the object through the
 * no-argument constructor and direct field assignment. serialize always writes id and createdAt,
 * and writes each optional field only when it is non-null or the format asks for defaults.
 * UuidSerializer and DateSerializer handle the id and the two timestamps in both directions.
 */
package app.models;

import java.util.UUID;

import app.repository.DateSerializer;
import app.repository.DateTimeValue;
import app.repository.UuidSerializer;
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class UserAdminProfileSerializer implements GeneratedSerializer {
    public static final UserAdminProfileSerializer INSTANCE = new UserAdminProfileSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The addElement order defines indices 0 to 6 and the bit 1 << index each one sets in
        // seenMask: id 1, email 2, vip 4, role 8, channel 16, createdAt 32 and lastLoginAt 64.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.UserAdminProfile", INSTANCE, 7);
        serialDescriptor.addElement("id", false);
        serialDescriptor.addElement("email", true);
        serialDescriptor.addElement("vip", true);
        serialDescriptor.addElement("role", true);
        serialDescriptor.addElement("channel", true);
        serialDescriptor.addElement("createdAt", false);
        serialDescriptor.addElement("lastLoginAt", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor = UserAdminProfileSerializer.descriptor;
        // beginStructure must precede the element loop, and endStructure follows it once
        // DECODE_DONE arrives; which elements were read is known only from seenMask, since a local
        // can also be null after an explicit null.
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        UUID userId = null;
        DateTimeValue createdAt = null;
        DateTimeValue lastLoginAt = null;
        String email = null;
        int seenMask = 0;
        String vip = null;
        String role = null;
        String channel = null;
        boolean decoding = true;
        while (decoding) {
            // Loops until DECODE_DONE; a key seen twice overwrites the local, and an index above 6
            // throws UnknownFieldException.
            int elementIndex = composite.decodeElementIndex(descriptor);
            switch(elementIndex) {
                case CompositeDecoder.DECODE_DONE:
                    decoding = false;
                    break;
                case 0:
                    // The id decoded so far is passed as the previous value, so a repeated key
                    // hands the decoder the earlier result; the same holds for the nullable
                    // elements below.
                    userId = (UUID) composite.decodeSerializableElement(descriptor, 0, UuidSerializer.INSTANCE, userId);
                    seenMask |= 1;
                    break;
                case 1:
                    // decodeNullableSerializableElement accepts an explicit null, so bit 2 can be
                    // set while email stays null.
                    email = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, email);
                    seenMask |= 2;
                    break;
                case 2:
                    vip = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, vip);
                    seenMask |= 4;
                    break;
                case 3:
                    role = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, role);
                    seenMask |= 8;
                    break;
                case 4:
                    channel = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, channel);
                    seenMask |= 16;
                    break;
                case 5:
                    // createdAt, like id, is decoded with decodeSerializableElement and the bare
                    // DateSerializer, whereas lastLoginAt goes through the nullable variant.
                    createdAt = (DateTimeValue) composite.decodeSerializableElement(descriptor, 5, DateSerializer.INSTANCE, createdAt);
                    seenMask |= 32;
                    break;
                case 6:
                    lastLoginAt = (DateTimeValue) composite.decodeNullableSerializableElement(descriptor, 6, DateSerializer.INSTANCE, lastLoginAt);
                    seenMask |= 64;
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.endStructure(descriptor);
        // 33 is 1 + 32, the bits for id and createdAt. A mask of 35 passes, while 31 has every
        // element but createdAt and lastLoginAt, gives 31 & 33 = 1 and fails.
        if (33 != (seenMask & 33)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 33, descriptor);
            throw null;
        }
        // The fields are only filled after the required check, so a failed decode never yields a
        // partly filled profile.
        UserAdminProfile profile = new UserAdminProfile();
        profile.id = userId;
        // Each optional field falls back to null when its bit is clear, which matches what
        // serialize omits, so a round trip keeps the same values.
        if ((seenMask & 2) == 0) {
            profile.email = null;
        } else {
            profile.email = email;
        }
        if ((seenMask & 4) == 0) {
            profile.vip = null;
        } else {
            profile.vip = vip;
        }
        if ((seenMask & 8) == 0) {
            profile.role = null;
        } else {
            profile.role = role;
        }
        if ((seenMask & 16) == 0) {
            profile.channel = null;
        } else {
            profile.channel = channel;
        }
        profile.createdAt = createdAt;
        if ((seenMask & 64) == 0) {
            profile.lastLoginAt = null;
        } else {
            profile.lastLoginAt = lastLoginAt;
        }
        return profile;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer nullableEmail = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullableVip = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullableRole = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullableChannel = BuiltinSerializersKt.getNullable(stringSerializer);
        DateSerializer dateSerializer = DateSerializer.INSTANCE;
        // Array positions match the element indices. Every entry except id and createdAt is
        // wrapped by getNullable, the same split as in the required check.
        return new KSerializer[]{UuidSerializer.INSTANCE, nullableEmail, nullableVip, nullableRole, nullableChannel, dateSerializer, BuiltinSerializersKt.getNullable(dateSerializer)};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UserAdminProfile profile = (UserAdminProfile) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(profile, "value");
        PluginGeneratedSerialDescriptor descriptor = UserAdminProfileSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // id has no default and is written unconditionally, as is createdAt below.
        output.encodeSerializableElement(descriptor, 0, UuidSerializer.INSTANCE, profile.id);
        // A nullable field is written when the flag from shouldEncodeElementDefault is true or the value is
        // non-null. A skipped null still decodes back to null.
        boolean encodeEmail = output.shouldEncodeElementDefault(descriptor, 1);
        String email = profile.email;
        if ((encodeEmail) || email != null) {
            StringSerializer serializer = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 1, serializer, email);
        }
        boolean encodeVip = output.shouldEncodeElementDefault(descriptor, 2);
        String vip = profile.vip;
        if ((encodeVip) || vip != null) {
            StringSerializer serializer = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 2, serializer, vip);
        }
        boolean encodeRole = output.shouldEncodeElementDefault(descriptor, 3);
        String role = profile.role;
        if ((encodeRole) || role != null) {
            StringSerializer serializer = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 3, serializer, role);
        }
        boolean encodeChannel = output.shouldEncodeElementDefault(descriptor, 4);
        String channel = profile.channel;
        if ((encodeChannel) || channel != null) {
            StringSerializer serializer = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 4, serializer, channel);
        }
        // createdAt is written with the non-null call and the bare DateSerializer, unlike
        // lastLoginAt.
        output.encodeSerializableElement(descriptor, 5, DateSerializer.INSTANCE, profile.createdAt);
        // lastLoginAt follows the same rule as the optional strings: a null value is skipped
        // unless the format requests defaults, and decoding an absent element restores null.
        boolean encodeLastLoginAt = output.shouldEncodeElementDefault(descriptor, 6);
        DateTimeValue lastLoginAt = profile.lastLoginAt;
        if ((encodeLastLoginAt) || lastLoginAt != null) {
            DateSerializer serializer = DateSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 6, serializer, lastLoginAt);
        }
        // endStructure closes the object opened by beginStructure and must come after the last
        // element.
        output.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}

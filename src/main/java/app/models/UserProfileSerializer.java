/*
 * Converts UserProfile to and from kotlinx.serialization formats through an eleven-element
 * descriptor in which every element is optional. deserialize reads elements in any order into
 * locals and records each as one bit in seenMask. It then creates a UserProfile and assigns each
 * field either the decoded value or its default: an empty string for accountId and null for the
 * other ten. serialize mirrors those defaults by leaving out an element that holds its default
 * unless the format asks for defaults to be written, so a profile survives a round trip unchanged.
 * VipInfoSerializer handles vipInfoVerified and IntSerializer the five counters.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class UserProfileSerializer implements GeneratedSerializer {
    public static final UserProfileSerializer INSTANCE = new UserProfileSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Element order fixes indices 0 to 10 and the seenMask bit 1 << index for each: accountID
        // 1, email 2, vipInfo 4, vipInfoSign 8, vipInfoVerified 16, role 32, coins 64,
        // limitEmailUnlockCount 128, limitFileCount 256, limitAlbumCount 512 and limitSafeCount
        // 1024.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.ixrenia.common.models.UserProfile", INSTANCE, 11);
        // The serial name accountID differs in case from the Java field accountId; input must use
        // the serial name.
        serialDescriptor.addElement("accountID", true);
        serialDescriptor.addElement("email", true);
        serialDescriptor.addElement("vipInfo", true);
        serialDescriptor.addElement("vipInfoSign", true);
        serialDescriptor.addElement("vipInfoVerified", true);
        serialDescriptor.addElement("role", true);
        serialDescriptor.addElement("coins", true);
        serialDescriptor.addElement("limitEmailUnlockCount", true);
        serialDescriptor.addElement("limitFileCount", true);
        serialDescriptor.addElement("limitAlbumCount", true);
        serialDescriptor.addElement("limitSafeCount", true);
        descriptor = serialDescriptor;
    }

    /**
     * Reading stops at DECODE_DONE, and endStructure is called before any field is assigned, so a
     * decoding error never returns a partly filled profile.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor descriptor = UserProfileSerializer.descriptor;
        // Locals start as null and are only copied into the profile when their bit is set, so
        // input with no elements at all still decodes, to the defaults.
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        int seenMask = 0;
        String accountId = null;
        String email = null;
        String vipInfo = null;
        String vipInfoSign = null;
        VipInfo vipInfoVerified = null;
        String role = null;
        Integer coins = null;
        Integer limitEmailUnlockCount = null;
        Integer limitFileCount = null;
        Integer limitAlbumCount = null;
        Integer limitSafeCount = null;
        boolean decoding = true;
        while (decoding) {
            // Loops until DECODE_DONE; a repeated key overwrites its local, and an index above 10
            // throws UnknownFieldException.
            int elementIndex = composite.decodeElementIndex(descriptor);
            switch(elementIndex) {
                case CompositeDecoder.DECODE_DONE:
                    decoding = false;
                    break;
                case 0:
                    // accountID uses decodeStringElement and so expects a non-null string, unlike
                    // the other ten elements.
                    accountId = composite.decodeStringElement(descriptor, 0);
                    seenMask = (seenMask | 1);
                    break;
                case 1:
                    // The nullable decode accepts an explicit null and still sets the bit, so an
                    // explicit null and an absent key both end as a null field.
                    email = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, email);
                    seenMask = (seenMask | 2);
                    break;
                case 2:
                    vipInfo = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, vipInfo);
                    seenMask = (seenMask | 4);
                    break;
                case 3:
                    vipInfoSign = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, vipInfoSign);
                    seenMask = (seenMask | 8);
                    break;
                case 4:
                    // The VipInfo decoded so far is passed as the previous value, so a repeated
                    // key hands the decoder the earlier result.
                    vipInfoVerified = (VipInfo) composite.decodeNullableSerializableElement(descriptor, 4, VipInfoSerializer.INSTANCE, vipInfoVerified);
                    seenMask = (seenMask | 16);
                    break;
                case 5:
                    role = (String) composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, role);
                    seenMask = (seenMask | 32);
                    break;
                case 6:
                    // Counters are decoded as nullable Integer rather than int, so null stays
                    // distinct from 0.
                    coins = (Integer) composite.decodeNullableSerializableElement(descriptor, 6, IntSerializer.INSTANCE, coins);
                    seenMask = (seenMask | 64);
                    break;
                case 7:
                    limitEmailUnlockCount = (Integer) composite.decodeNullableSerializableElement(descriptor, 7, IntSerializer.INSTANCE, limitEmailUnlockCount);
                    seenMask = (seenMask | 128);
                    break;
                case 8:
                    limitFileCount = (Integer) composite.decodeNullableSerializableElement(descriptor, 8, IntSerializer.INSTANCE, limitFileCount);
                    seenMask = (seenMask | 256);
                    break;
                case 9:
                    limitAlbumCount = (Integer) composite.decodeNullableSerializableElement(descriptor, 9, IntSerializer.INSTANCE, limitAlbumCount);
                    seenMask = (seenMask | 512);
                    break;
                case 10:
                    limitSafeCount = (Integer) composite.decodeNullableSerializableElement(descriptor, 10, IntSerializer.INSTANCE, limitSafeCount);
                    seenMask = (seenMask | 1024);
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        // No required-element check follows, because every element was declared optional.
        composite.endStructure(descriptor);
        // Each of the eleven fields is then assigned in both branches below, replacing whatever
        // the constructor set.
        UserProfile profile = new UserProfile(0);
        // Example: with seenMask 66, only email and coins were read, so accountId becomes "" and
        // the remaining eight fields become null.
        if ((seenMask & 1) == 0) {
            profile.accountId = "";
        } else {
            profile.accountId = accountId;
        }
        if ((seenMask & 2) == 0) {
            profile.email = null;
        } else {
            profile.email = email;
        }
        if ((seenMask & 4) == 0) {
            profile.vipInfo = null;
        } else {
            profile.vipInfo = vipInfo;
        }
        if ((seenMask & 8) == 0) {
            profile.vipInfoSign = null;
        } else {
            profile.vipInfoSign = vipInfoSign;
        }
        if ((seenMask & 16) == 0) {
            profile.vipInfoVerified = null;
        } else {
            profile.vipInfoVerified = vipInfoVerified;
        }
        if ((seenMask & 32) == 0) {
            profile.role = null;
        } else {
            profile.role = role;
        }
        if ((seenMask & 64) == 0) {
            profile.coins = null;
        } else {
            profile.coins = coins;
        }
        if ((seenMask & 128) == 0) {
            profile.limitEmailUnlockCount = null;
        } else {
            profile.limitEmailUnlockCount = limitEmailUnlockCount;
        }
        if ((seenMask & 256) == 0) {
            profile.limitFileCount = null;
        } else {
            profile.limitFileCount = limitFileCount;
        }
        if ((seenMask & 512) == 0) {
            profile.limitAlbumCount = null;
        } else {
            profile.limitAlbumCount = limitAlbumCount;
        }
        if ((seenMask & 1024) == 0) {
            profile.limitSafeCount = null;
        } else {
            profile.limitSafeCount = limitSafeCount;
        }
        return profile;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer nullableEmail = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullableVipInfo = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullableVipInfoSign = BuiltinSerializersKt.getNullable(stringSerializer);
        // vipInfoVerified is the only element whose serializer comes from this package rather than
        // the built-in set.
        KSerializer nullableVipInfoVerified = BuiltinSerializersKt.getNullable(VipInfoSerializer.INSTANCE);
        KSerializer nullableRole = BuiltinSerializersKt.getNullable(stringSerializer);
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // Array order must match the element indices. accountId uses the plain string serializer,
        // and the other ten are wrapped by getNullable.
        return new KSerializer[]{stringSerializer, nullableEmail, nullableVipInfo, nullableVipInfoSign, nullableVipInfoVerified, nullableRole, BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(intSerializer),
                BuiltinSerializersKt.getNullable(intSerializer)};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UserProfile profile = (UserProfile) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(profile, "value");
        PluginGeneratedSerialDescriptor descriptor = UserProfileSerializer.descriptor;
        // Elements are written in index order 0 to 10; deserialize accepts them in any order, so
        // readers do not depend on this sequence.
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // accountId is compared with "", its decoding default; for example "" is skipped unless
        // defaults are requested, while any other string is written.
        boolean encodeAccountId = output.shouldEncodeElementDefault(descriptor, 0);
        String accountId = profile.accountId;
        if ((encodeAccountId) || !Intrinsics.areEqual(accountId, "")) {
            output.encodeStringElement(descriptor, 0, accountId);
        }
        boolean encodeEmail = output.shouldEncodeElementDefault(descriptor, 1);
        String email = profile.email;
        // A null email is skipped unless the format requests defaults, in which case an explicit
        // null is written; the remaining nullable elements follow the same rule.
        if ((encodeEmail) || email != null) {
            StringSerializer serializer = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 1, serializer, email);
        }
        boolean encodeVipInfo = output.shouldEncodeElementDefault(descriptor, 2);
        String vipInfo = profile.vipInfo;
        if ((encodeVipInfo) || vipInfo != null) {
            StringSerializer serializer = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 2, serializer, vipInfo);
        }
        boolean encodeVipInfoSign = output.shouldEncodeElementDefault(descriptor, 3);
        String vipInfoSign = profile.vipInfoSign;
        if ((encodeVipInfoSign) || vipInfoSign != null) {
            StringSerializer serializer = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 3, serializer, vipInfoSign);
        }
        // Unlike its neighbours, this check calls shouldEncodeElementDefault inline and reads the
        // field twice, with the same effect as the pattern around it.
        if ((output.shouldEncodeElementDefault(descriptor, 4)) || profile.vipInfoVerified != null) {
            output.encodeNullableSerializableElement(descriptor, 4, VipInfoSerializer.INSTANCE, profile.vipInfoVerified);
        }
        boolean encodeRole = output.shouldEncodeElementDefault(descriptor, 5);
        String role = profile.role;
        if ((encodeRole) || role != null) {
            StringSerializer serializer = StringSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 5, serializer, role);
        }
        boolean encodeCoins = output.shouldEncodeElementDefault(descriptor, 6);
        Integer coins = profile.coins;
        // A coins value of 0 is non-null and therefore always written; only null counts as the
        // default here.
        if ((encodeCoins) || coins != null) {
            IntSerializer serializer = IntSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 6, serializer, coins);
        }
        boolean encodeLimitEmailUnlockCount = output.shouldEncodeElementDefault(descriptor, 7);
        Integer limitEmailUnlockCount = profile.limitEmailUnlockCount;
        if ((encodeLimitEmailUnlockCount) || limitEmailUnlockCount != null) {
            IntSerializer serializer = IntSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 7, serializer, limitEmailUnlockCount);
        }
        boolean encodeLimitFileCount = output.shouldEncodeElementDefault(descriptor, 8);
        Integer limitFileCount = profile.limitFileCount;
        if ((encodeLimitFileCount) || limitFileCount != null) {
            IntSerializer serializer = IntSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 8, serializer, limitFileCount);
        }
        boolean encodeLimitAlbumCount = output.shouldEncodeElementDefault(descriptor, 9);
        Integer limitAlbumCount = profile.limitAlbumCount;
        if ((encodeLimitAlbumCount) || limitAlbumCount != null) {
            IntSerializer serializer = IntSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 9, serializer, limitAlbumCount);
        }
        // limitSafeCount at index 10 is the last element. A new element needs a descriptor entry,
        // the next bit 2048, a decode case, a default assignment, a childSerializers entry and an
        // encode block.
        boolean encodeLimitSafeCount = output.shouldEncodeElementDefault(descriptor, 10);
        Integer limitSafeCount = profile.limitSafeCount;
        if ((encodeLimitSafeCount) || limitSafeCount != null) {
            IntSerializer serializer = IntSerializer.INSTANCE;
            output.encodeNullableSerializableElement(descriptor, 10, serializer, limitSafeCount);
        }
        // endStructure closes the object opened by beginStructure and must follow the last
        // element.
        output.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}

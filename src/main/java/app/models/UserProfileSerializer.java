package app.models;

import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for UserProfile with eleven elements, all registered as optional. The decoder has no
 * required-field check, so any subset of fields, including none, decodes.
 */
public final class UserProfileSerializer implements K9.D_2 {
    public static final UserProfileSerializer INSTANCE = new UserProfileSerializer();
    public static final K9.e0 descriptor;

    static {
        // Registration order sets indices 0 to 10. The switch cases, the bit values and the
        // serializer array all depend on it.
        K9.e0 serialDescriptor = new K9.e0("com.ixrenia.common.models.UserProfile", INSTANCE, 11);
        serialDescriptor.m("accountID", true);
        serialDescriptor.m("email", true);
        serialDescriptor.m("vipInfo", true);
        serialDescriptor.m("vipInfoSign", true);
        serialDescriptor.m("vipInfoVerified", true);
        serialDescriptor.m("role", true);
        serialDescriptor.m("coins", true);
        serialDescriptor.m("limitEmailUnlockCount", true);
        serialDescriptor.m("limitFileCount", true);
        serialDescriptor.m("limitAlbumCount", true);
        serialDescriptor.m("limitSafeCount", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object a(J9.b_2 decoder) {
        n9.i_2.f(decoder, "decoder");
        K9.e0 descriptor = UserProfileSerializer.descriptor;
        J9.a_2 composite = decoder.f(descriptor);
        // Bit n marks element n as read. Index 0 sets 1 and index 10 sets 1024.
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
            // An index of -1 ends the loop, and any index above 10 raises UnknownFieldException.
            int elementIndex = composite.a(descriptor);
            switch(elementIndex) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    accountId = composite.x(descriptor, 0);
                    seenMask = (seenMask | 1);
                    break;
                case 1:
                    email = (String) composite.g(descriptor, 1, K9.q0_2.a, email);
                    seenMask = (seenMask | 2);
                    break;
                case 2:
                    vipInfo = (String) composite.g(descriptor, 2, K9.q0_2.a, vipInfo);
                    seenMask = (seenMask | 4);
                    break;
                case 3:
                    vipInfoSign = (String) composite.g(descriptor, 3, K9.q0_2.a, vipInfoSign);
                    seenMask = (seenMask | 8);
                    break;
                case 4:
                    vipInfoVerified = (VipInfo) composite.g(descriptor, 4, VipInfoSerializer.INSTANCE, vipInfoVerified);
                    seenMask = (seenMask | 16);
                    break;
                case 5:
                    role = (String) composite.g(descriptor, 5, K9.q0_2.a, role);
                    seenMask = (seenMask | 32);
                    break;
                case 6:
                    coins = (Integer) composite.g(descriptor, 6, K9.K_2.a, coins);
                    seenMask = (seenMask | 64);
                    break;
                case 7:
                    limitEmailUnlockCount = (Integer) composite.g(descriptor, 7, K9.K_2.a, limitEmailUnlockCount);
                    seenMask = (seenMask | 128);
                    break;
                case 8:
                    limitFileCount = (Integer) composite.g(descriptor, 8, K9.K_2.a, limitFileCount);
                    seenMask = (seenMask | 256);
                    break;
                case 9:
                    limitAlbumCount = (Integer) composite.g(descriptor, 9, K9.K_2.a, limitAlbumCount);
                    seenMask = (seenMask | 512);
                    break;
                case 10:
                    limitSafeCount = (Integer) composite.g(descriptor, 10, K9.K_2.a, limitSafeCount);
                    seenMask = (seenMask | 1024);
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.i(descriptor);
        // Each of the eleven decoded fields is assigned below, whatever this constructor sets.
        UserProfile profile = new UserProfile(0);
        // accountId is the only field with a non-null default. A missing value becomes "", which
        // the encoder also skips.
        if ((seenMask & 1) == 0) {
            profile.accountId = "";
        } else {
            profile.accountId = accountId;
        }
        // The other fields become null when missing, so a count left out reads as null, not 0.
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
    public final G9.a_2[] b() {
        K9.q0_2 stringSerializer = K9.q0_2.a;
        G9.a_2 nullableEmail = o1.f_2.k(stringSerializer);
        G9.a_2 nullableVipInfo = o1.f_2.k(stringSerializer);
        G9.a_2 nullableVipInfoSign = o1.f_2.k(stringSerializer);
        G9.a_2 nullableVipInfoVerified = o1.f_2.k(VipInfoSerializer.INSTANCE);
        G9.a_2 nullableRole = o1.f_2.k(stringSerializer);
        K9.K_2 intSerializer = K9.K_2.a;
        // Array order must match the element indices. accountId uses the plain string serializer,
        // and the other ten are wrapped by o1.f_2.k.
        return new G9.a_2[]{stringSerializer, nullableEmail, nullableVipInfo, nullableVipInfoSign, nullableVipInfoVerified, nullableRole, o1.f_2.k(intSerializer), o1.f_2.k(intSerializer), o1.f_2.k(intSerializer), o1.f_2.k(intSerializer),
                o1.f_2.k(intSerializer)};
    }

    @Override
    public final void c(M9.s_2 encoder, Object value) {
        UserProfile profile = (UserProfile) value;
        n9.i_2.f(encoder, "encoder");
        n9.i_2.f(profile, "value");
        K9.e0 descriptor = UserProfileSerializer.descriptor;
        M9.s_2 output = encoder.a(descriptor);
        boolean encodeAccountId = output.w(descriptor);
        String accountId = profile.accountId;
        // accountId is skipped when it equals "" and the flag is false. Decoding restores "", so
        // nothing is lost.
        if ((encodeAccountId) || !n9.i_2.a(accountId, "")) {
            output.t(descriptor, 0, accountId);
        }
        boolean encodeEmail = output.w(descriptor);
        String email = profile.email;
        // Each nullable field is written only when the flag is true or the value is non-null. A
        // skipped null decodes back to null.
        if ((encodeEmail) || email != null) {
            K9.q0_2 serializer = K9.q0_2.a;
            output.n(descriptor, 1, serializer, email);
        }
        boolean encodeVipInfo = output.w(descriptor);
        String vipInfo = profile.vipInfo;
        if ((encodeVipInfo) || vipInfo != null) {
            K9.q0_2 serializer = K9.q0_2.a;
            output.n(descriptor, 2, serializer, vipInfo);
        }
        boolean encodeVipInfoSign = output.w(descriptor);
        String vipInfoSign = profile.vipInfoSign;
        if ((encodeVipInfoSign) || vipInfoSign != null) {
            K9.q0_2 serializer = K9.q0_2.a;
            output.n(descriptor, 3, serializer, vipInfoSign);
        }
        // vipInfoVerified uses VipInfoSerializer rather than the string serializer, matching its
        // decode at index 4.
        if ((output.w(descriptor)) || profile.vipInfoVerified != null) {
            output.n(descriptor, 4, VipInfoSerializer.INSTANCE, profile.vipInfoVerified);
        }
        boolean encodeRole = output.w(descriptor);
        String role = profile.role;
        if ((encodeRole) || role != null) {
            K9.q0_2 serializer = K9.q0_2.a;
            output.n(descriptor, 5, serializer, role);
        }
        boolean encodeCoins = output.w(descriptor);
        Integer coins = profile.coins;
        if ((encodeCoins) || coins != null) {
            K9.K_2 serializer = K9.K_2.a;
            output.n(descriptor, 6, serializer, coins);
        }
        boolean encodeLimitEmailUnlockCount = output.w(descriptor);
        Integer limitEmailUnlockCount = profile.limitEmailUnlockCount;
        if ((encodeLimitEmailUnlockCount) || limitEmailUnlockCount != null) {
            K9.K_2 serializer = K9.K_2.a;
            output.n(descriptor, 7, serializer, limitEmailUnlockCount);
        }
        boolean encodeLimitFileCount = output.w(descriptor);
        Integer limitFileCount = profile.limitFileCount;
        if ((encodeLimitFileCount) || limitFileCount != null) {
            K9.K_2 serializer = K9.K_2.a;
            output.n(descriptor, 8, serializer, limitFileCount);
        }
        boolean encodeLimitAlbumCount = output.w(descriptor);
        Integer limitAlbumCount = profile.limitAlbumCount;
        if ((encodeLimitAlbumCount) || limitAlbumCount != null) {
            K9.K_2 serializer = K9.K_2.a;
            output.n(descriptor, 9, serializer, limitAlbumCount);
        }
        boolean encodeLimitSafeCount = output.w(descriptor);
        Integer limitSafeCount = profile.limitSafeCount;
        if ((encodeLimitSafeCount) || limitSafeCount != null) {
            K9.K_2 serializer = K9.K_2.a;
            output.n(descriptor, 10, serializer, limitSafeCount);
        }
        output.u(descriptor);
    }

    @Override
    public final I9.g_2 d() {
        return descriptor;
    }
}

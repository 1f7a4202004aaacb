package app.models;

import java.util.UUID;

import app.repository.DateSerializer;
import app.repository.DateTimeValue;
import app.repository.UuidSerializer;
import kotlinx.serialization.UnknownFieldException;

/**
 * Reads and writes UserAdminProfile. Element indices 0 to 6 follow the order of the names
 * registered in the static block, and the decoder, the encoder and the serializer array all rely
 * on that order.
 */
public final class UserAdminProfileSerializer implements K9.D_2 {
    public static final UserAdminProfileSerializer INSTANCE = new UserAdminProfileSerializer();
    public static final K9.e0 descriptor;

    static {
        // These seven registrations fix each field's index, so reordering them shifts every index
        // used in the switch and the encoder. Only id and createdAt are registered with false, the
        // same two fields the decoder requires.
        K9.e0 serialDescriptor = new K9.e0("com.ixrenia.common.models.UserAdminProfile", INSTANCE, 7);
        serialDescriptor.m("id", false);
        serialDescriptor.m("email", true);
        serialDescriptor.m("vip", true);
        serialDescriptor.m("role", true);
        serialDescriptor.m("channel", true);
        serialDescriptor.m("createdAt", false);
        serialDescriptor.m("lastLoginAt", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object a(J9.b_2 decoder) {
        n9.i_2.f(decoder, "decoder");
        K9.e0 descriptor = UserAdminProfileSerializer.descriptor;
        J9.a_2 composite = decoder.f(descriptor);
        UUID userId = null;
        DateTimeValue createdAt = null;
        DateTimeValue lastLoginAt = null;
        String email = null;
        // Bit n is set when element n is read. For example, createdAt at index 5 sets 32.
        int seenMask = 0;
        String vip = null;
        String role = null;
        String channel = null;
        boolean decoding = true;
        while (decoding) {
            int elementIndex = composite.a(descriptor);
            switch(elementIndex) {
                // An index of -1 ends the loop, and any index outside 0 to 6 raises
                // UnknownFieldException.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    userId = (UUID) composite.l(descriptor, 0, UuidSerializer.INSTANCE, userId);
                    seenMask |= 1;
                    break;
                case 1:
                    email = (String) composite.g(descriptor, 1, K9.q0_2.a, email);
                    seenMask |= 2;
                    break;
                case 2:
                    vip = (String) composite.g(descriptor, 2, K9.q0_2.a, vip);
                    seenMask |= 4;
                    break;
                case 3:
                    role = (String) composite.g(descriptor, 3, K9.q0_2.a, role);
                    seenMask |= 8;
                    break;
                case 4:
                    channel = (String) composite.g(descriptor, 4, K9.q0_2.a, channel);
                    seenMask |= 16;
                    break;
                case 5:
                    createdAt = (DateTimeValue) composite.l(descriptor, 5, DateSerializer.INSTANCE, createdAt);
                    seenMask |= 32;
                    break;
                case 6:
                    lastLoginAt = (DateTimeValue) composite.g(descriptor, 6, DateSerializer.INSTANCE, lastLoginAt);
                    seenMask |= 64;
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.i(descriptor);
        // 33 is 1 | 32, the bits for id and createdAt. If only id was read, seenMask & 33 is 1,
        // and this block always ends by throwing, so no profile is built.
        if (33 != (seenMask & 33)) {
            K9.c0_2.i(seenMask, 33, descriptor);
            throw null;
        }
        UserAdminProfile profile = new UserAdminProfile();
        profile.id = userId;
        // An optional field missing from the input becomes null, the same as one sent as null.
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
    public final G9.a_2[] b() {
        K9.q0_2 stringSerializer = K9.q0_2.a;
        G9.a_2 nullableEmail = o1.f_2.k(stringSerializer);
        G9.a_2 nullableVip = o1.f_2.k(stringSerializer);
        G9.a_2 nullableRole = o1.f_2.k(stringSerializer);
        G9.a_2 nullableChannel = o1.f_2.k(stringSerializer);
        DateSerializer dateSerializer = DateSerializer.INSTANCE;
        // Array positions match the element indices. Every entry except id and createdAt is
        // wrapped by o1.f_2.k, the same split as in the required check.
        return new G9.a_2[]{UuidSerializer.INSTANCE, nullableEmail, nullableVip, nullableRole, nullableChannel, dateSerializer, o1.f_2.k(dateSerializer)};
    }

    @Override
    public final void c(M9.s_2 encoder, Object value) {
        UserAdminProfile profile = (UserAdminProfile) value;
        n9.i_2.f(encoder, "encoder");
        n9.i_2.f(profile, "value");
        K9.e0 descriptor = UserAdminProfileSerializer.descriptor;
        M9.s_2 output = encoder.a(descriptor);
        // id and createdAt are always written, with no flag check.
        output.p(descriptor, 0, UuidSerializer.INSTANCE, profile.id);
        // A nullable field is written when the flag from output.w is true or the value is
        // non-null. A skipped null still decodes back to null.
        boolean encodeEmail = output.w(descriptor);
        String email = profile.email;
        if ((encodeEmail) || email != null) {
            K9.q0_2 serializer = K9.q0_2.a;
            output.n(descriptor, 1, serializer, email);
        }
        boolean encodeVip = output.w(descriptor);
        String vip = profile.vip;
        if ((encodeVip) || vip != null) {
            K9.q0_2 serializer = K9.q0_2.a;
            output.n(descriptor, 2, serializer, vip);
        }
        boolean encodeRole = output.w(descriptor);
        String role = profile.role;
        if ((encodeRole) || role != null) {
            K9.q0_2 serializer = K9.q0_2.a;
            output.n(descriptor, 3, serializer, role);
        }
        boolean encodeChannel = output.w(descriptor);
        String channel = profile.channel;
        if ((encodeChannel) || channel != null) {
            K9.q0_2 serializer = K9.q0_2.a;
            output.n(descriptor, 4, serializer, channel);
        }
        output.p(descriptor, 5, DateSerializer.INSTANCE, profile.createdAt);
        boolean encodeLastLoginAt = output.w(descriptor);
        DateTimeValue lastLoginAt = profile.lastLoginAt;
        if ((encodeLastLoginAt) || lastLoginAt != null) {
            DateSerializer serializer = DateSerializer.INSTANCE;
            output.n(descriptor, 6, serializer, lastLoginAt);
        }
        output.u(descriptor);
    }

    @Override
    public final I9.g_2 d() {
        return descriptor;
    }
}

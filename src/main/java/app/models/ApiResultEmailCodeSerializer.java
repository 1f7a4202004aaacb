package app.models;

import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for ApiResultEmailCode. Indices are 0 for interval, 1 for code and 2 for profile, in
 * registration order.
 */
public final class ApiResultEmailCodeSerializer implements K9.D_2 {
    public static final ApiResultEmailCodeSerializer INSTANCE = new ApiResultEmailCodeSerializer();
    public static final K9.e0 descriptor;

    static {
        K9.e0 serialDescriptor = new K9.e0("com.ixrenia.common.models.ApiResultEmailCode", INSTANCE, 3);
        serialDescriptor.m("interval", true);
        serialDescriptor.m("code", true);
        serialDescriptor.m("profile", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object a(J9.b_2 decoder) {
        n9.i_2.f(decoder, "decoder");
        K9.e0 descriptor = ApiResultEmailCodeSerializer.descriptor;
        J9.a_2 composite = decoder.f(descriptor);
        // Bits 1, 2 and 4 mark interval, code and profile. The raw values go to the
        // ApiResultEmailCode constructor unchanged, and it applies the defaults and the profile
        // requirement from this mask.
        int seenMask = 0;
        int interval = 0;
        UserProfile profile = null;
        String code = null;
        boolean decoding = true;
        while (decoding) {
            int elementIndex = composite.a(descriptor);
            switch(elementIndex) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    interval = composite.y(descriptor, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    code = composite.x(descriptor, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    profile = (UserProfile) composite.l(descriptor, 2, UserProfileSerializer.INSTANCE, profile);
                    seenMask |= 4;
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.i(descriptor);
        return new ApiResultEmailCode(seenMask, interval, code, profile);
    }

    @Override
    public final G9.a_2[] b() {
        return new G9.a_2[]{K9.K_2.a, K9.q0_2.a, UserProfileSerializer.INSTANCE};
    }

    @Override
    public final void c(M9.s_2 encoder, Object value) {
        ApiResultEmailCode result = (ApiResultEmailCode) value;
        n9.i_2.f(encoder, "encoder");
        n9.i_2.f(result, "value");
        K9.e0 descriptor = ApiResultEmailCodeSerializer.descriptor;
        M9.s_2 output = encoder.a(descriptor);
        boolean encodeInterval = output.w(descriptor);
        int interval = result.interval;
        // interval is skipped when it is 0 and the flag is false, and code when it is "". These
        // equal the defaults the constructor restores, so the round trip keeps the value.
        if ((encodeInterval) || interval != 0) {
            output.f(descriptor, 0);
            output.k(interval);
        }
        boolean encodeCode = output.w(descriptor);
        String code = result.code;
        if ((encodeCode) || !n9.i_2.a(code, "")) {
            output.t(descriptor, 1, code);
        }
        // profile is always written, matching its required registration.
        output.p(descriptor, 2, UserProfileSerializer.INSTANCE, result.profile);
        output.u(descriptor);
    }

    @Override
    public final I9.g_2 d() {
        return descriptor;
    }
}

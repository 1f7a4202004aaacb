package app.models;

import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for ApiResultError. message at index 0 is required, and number at index 1 is
 * optional.
 */
public final class ApiResultErrorSerializer implements K9.D_2 {
    public static final ApiResultErrorSerializer INSTANCE = new ApiResultErrorSerializer();
    public static final K9.e0 descriptor;

    static {
        K9.e0 serialDescriptor = new K9.e0("com.ixrenia.common.models.ApiResultError", INSTANCE, 2);
        serialDescriptor.m("message", false);
        serialDescriptor.m("number", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object a(J9.b_2 decoder) {
        n9.i_2.f(decoder, "decoder");
        K9.e0 descriptor = ApiResultErrorSerializer.descriptor;
        J9.a_2 composite = decoder.f(descriptor);
        int seenMask = 0;
        String message = null;
        Long number = null;
        boolean decoding = true;
        while (decoding) {
            int elementIndex = composite.a(descriptor);
            switch(elementIndex) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    message = composite.x(descriptor, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    number = (Long) composite.g(descriptor, 1, K9.P_2.a, number);
                    seenMask |= 2;
                    break;
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        composite.i(descriptor);
        // Bit 1 is message. Without it this block always throws, so a decoded error always has a
        // message from the input.
        if (1 != (seenMask & 1)) {
            K9.c0_2.i(seenMask, 1, descriptor);
            throw null;
        }
        // The error is built with the no-argument constructor and then filled in. number is set
        // only when bit 2 was seen; otherwise it is null.
        ApiResultError error = new ApiResultError();
        error.message = message;
        if ((seenMask & 2) == 0) {
            error.number = null;
        } else {
            error.number = number;
        }
        return error;
    }

    @Override
    public final G9.a_2[] b() {
        G9.a_2 nullableNumber = o1.f_2.k(K9.P_2.a);
        return new G9.a_2[]{K9.q0_2.a, nullableNumber};
    }

    @Override
    public final void c(M9.s_2 encoder, Object value) {
        ApiResultError error = (ApiResultError) value;
        n9.i_2.f(encoder, "encoder");
        n9.i_2.f(error, "value");
        K9.e0 descriptor = ApiResultErrorSerializer.descriptor;
        M9.s_2 output = encoder.a(descriptor);
        // message is always written. number is written only when the flag is true or the value is
        // non-null.
        output.t(descriptor, 0, error.message);
        boolean encodeNumber = output.w(descriptor);
        Long number = error.number;
        if ((encodeNumber) || number != null) {
            K9.P_2 serializer = K9.P_2.a;
            output.n(descriptor, 1, serializer, number);
        }
        output.u(descriptor);
    }

    @Override
    public final I9.g_2 d() {
        return descriptor;
    }
}

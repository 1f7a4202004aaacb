package app.repository;

import java.util.UUID;

public final class UuidSerializer implements G9.a_2 {
    public static final UuidSerializer INSTANCE;
    public static final K9.i0_2 descriptor;

    static {
        UuidSerializer uuidSerializer;
        INSTANCE = uuidSerializer = new UuidSerializer();
        descriptor = M5.a_2.a("UUID");
    }

    @Override
    public final Object a(J9.b_2 decoder) {
        // Malformed text throws IllegalArgumentException from UUID.fromString.
        UUID uuid = UUID.fromString(decoder.r());
        return uuid;
    }

    @Override
    public final void c(M9.s_2 encoder, Object object) {
        UUID uUID = (UUID) object;
        // Written in the standard 36-character hyphenated lowercase form.
        String string = uUID.toString();
        encoder.s(string);
    }

    @Override
    public final I9.g_2 d() {
        return descriptor;
    }
}

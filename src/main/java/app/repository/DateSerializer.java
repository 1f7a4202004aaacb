package app.repository;

/**
 * Serializes DateTimeValue as its ISO text with offset.
 */
public final class DateSerializer implements G9.a_2 {
    public static final DateSerializer INSTANCE;
    public static final K9.i0_2 descriptor;

    static {
        DateSerializer dateSerializer;
        INSTANCE = dateSerializer = new DateSerializer();
        descriptor = M5.a_2.a("Date");
    }

    @Override
    public final Object a(J9.b_2 decoder) {
        DateTimeValue value = com.bumptech.glide.c_2.i(decoder.r());
        // A null result fails decoding with IllegalArgumentException instead of yielding a null
        // field.
        if (value == null) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    @Override
    public final void c(M9.s_2 encoder, Object object) {
        DateTimeValue dateTimeValue = (DateTimeValue) object;
        encoder.s(dateTimeValue.toIsoString());
    }

    @Override
    public final I9.g_2 d() {
        return descriptor;
    }
}

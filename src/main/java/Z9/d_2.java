package Z9;

import java.util.Base64;

/** Base64 codec (standard alphabet, no line breaks). */
public final class d_2 {

    private d_2() {
    }

    public static String v(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** Invalid Base64 throws IllegalArgumentException. */
    public static byte[] i(String text) {
        return Base64.getDecoder().decode(text);
    }
}

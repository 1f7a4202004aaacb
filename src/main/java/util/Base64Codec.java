/*
 * Thin static wrappers over java.util.Base64's basic encoder and decoder, so callers get a String
 * without line breaks.
 */
package util;

import java.util.Base64;

/** Base64 codec (standard alphabet, no line breaks). */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** Invalid Base64 throws IllegalArgumentException. */
    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}

/*
 * Converts bytes to lowercase hex and back, two characters per byte, and rejects malformed input
 * instead of guessing.
 */
package util;

/** Hex codec. */
public final class HexCodec {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HexCodec() {
    }

    /** Lowercase hex of the bytes. */
    public static String encode(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes the sign extension of negative bytes. For byte 0xAB (-85), >> 4
            // gives -6, and & 0xf turns that into 10, which is 'a'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    /** Bytes of a hex string; an odd length or a non-hex character throws IllegalArgumentException. */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit accepts both upper- and lowercase digits and returns -1 for anything
            // else, so "AB" and "ab" both decode to 0xAB.
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("invalid hex: " + hex);
            }
            // The int 0xAB narrows to the signed byte -85, which has the same bits that encode
            // reads back.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}

package app.photosafe.util;

import java.util.Base64;

public final class PermissionRequester {

    private PermissionRequester() {
    }

    /** Base64 decode; invalid text throws IllegalArgumentException. */
    public static byte[] decodeBytes(String text) {
        return Base64.getDecoder().decode(text);
    }
}

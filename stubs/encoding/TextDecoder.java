package encoding;

import android.util.Base64;

/** android.util.Base64.decode(text, DEFAULT) under a shrunk name. */
public final class TextDecoder {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

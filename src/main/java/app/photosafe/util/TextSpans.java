package app.photosafe.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.Base64;

public final class PermissionRequester {

    private PermissionRequester() {
    }

    /** Base64 decode; invalid text throws IllegalArgumentException. */
    public static byte[] decodeBytes(String text) {
        return Base64.getDecoder().decode(text);
    }

    /** The text in bold, e.g. a prompt to act. */
    public static SpannableString highlight(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The text, keeping its spans, drawn in the colour given (an ARGB int). */
    public static SpannableString join(int color, CharSequence text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}

/*
 * Builds SpannableStrings with one span over the whole text: bold for highlight, a foreground
 * colour for colored.
 */
package app.photosafe.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/** Text styled with spans. */
public final class TextSpans {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private TextSpans() {
    }

    /** The text in bold, e.g. a prompt to act. */
    public static SpannableString highlight(String text) {
        SpannableString span = new SpannableString(text);
        // The span runs from 0 to the text's length, so every character is bold.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The text, keeping its spans, drawn in the colour given (an ARGB int). */
    public static SpannableString colored(int color, CharSequence text) {
        SpannableString span = new SpannableString(text);
        // The colour span is added on top of any spans copied from a Spanned input, so both kinds
        // of styling apply.
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}

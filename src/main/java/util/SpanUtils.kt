/*
 * Wraps a drawable in a one-character SpannableString so it can sit inside ordinary text.
 */
package util

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan

object SpanUtils {
    /** One character that shows the drawable at its own bounds. */
    @JvmStatic
    fun imageSpan(drawable: Drawable): SpannableString {
        // ImageSpan draws the drawable at its bounds, so they are set to its intrinsic size first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // The space is the placeholder character that the image replaces. With
        // EXCLUSIVE_EXCLUSIVE, text typed at either edge is not covered by the span.
        return SpannableString(" ").apply { setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}

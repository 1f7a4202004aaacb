/*
 * Kotlin extensions: an Iconics icon becomes inline text through SpanUtils, and concat joins
 * sequences through TextUtils.concat, which keeps spans.
 */
package util

import android.text.SpannableString
import android.text.TextUtils
import com.mikepenz.iconics.IconicsDrawable

/** The icon as one character of text. */
fun IconicsDrawable.toSpannableString(): SpannableString = SpanUtils.imageSpan(this)

fun CharSequence.concat(other: CharSequence): CharSequence = TextUtils.concat(this, other)

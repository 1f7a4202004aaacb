package Z9

import android.text.SpannableString
import android.text.TextUtils
import com.mikepenz.iconics.IconicsDrawable
import util.SpanUtils

/** The icon as one character of text. */
fun IconicsDrawable.toSpannableString(): SpannableString = SpanUtils.imageSpan(this)

fun CharSequence.concat(other: CharSequence): CharSequence = TextUtils.concat(this, other)

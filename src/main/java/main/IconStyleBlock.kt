/*
 * A styling block applied to an IconicsDrawable: it sets the colour from the high-emphasis text
 * colour, resolved against the context, and the size to 16 dp.
 */
package main

import androidx.core.content.ContextCompat
import com.gardanex.AppActivity
import com.gardanex.R
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp

/** Styles the hint's arrow icon like the text beside it. */
class IconStyleBlock(val context: AppActivity, val kind: Int, val activity: AppActivity) : (IconicsDrawable) -> Unit {
    override fun invoke(icon: IconicsDrawable) {
        icon.colorInt = ContextCompat.getColor(context, R.color.colorTextHighEmphasis)
        icon.sizeDp = 16
    }
}

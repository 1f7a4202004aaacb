// Stand-in for the FontAwesome typeface of Iconics (com.mikepenz:fontawesome-typeface, not served here): the
// app's icons, drawn from res/font/fontawesome_webfont.ttf, which is a copy of the machine's DejaVu Sans, so each
// icon is a DejaVu symbol that shows the idea.
package com.mikepenz.iconics.typeface.library.fontawesome

import com.gardanex.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

object FontAwesome : ITypeface {
    override val fontRes: Int get() = R.font.fontawesome_webfont
    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }
    override val mappingPrefix = "faw"
    override val fontName = "FontAwesome"
    override val version = "5"
    override val iconCount get() = characters.size
    override val icons get() = characters.keys.toList()
    override val author = ""
    override val url = ""
    override val description = ""
    override val license = ""
    override val licenseUrl = ""

    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        faw_share_alt('\u2197'),
        faw_folder_open('\u25a4'),
        faw_trash_alt('\u2716'),
        faw_cog('\u2699'),
        faw_angle_double_right('\u00bb'),
        faw_dot_circle('\u25c9'),
        faw_times('\u00d7');

        override val typeface: ITypeface get() = FontAwesome
    }
}

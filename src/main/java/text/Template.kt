/*
 * Fills "{name}" placeholders in a pattern. put stores each value under its regex-escaped key, in
 * insertion order. format applies the keys one after another as regex replacements, escaping each
 * value so its $ and backslash stay literal.
 */
package text

import app.tracking.ActivityTracker

/** A string resource with "{name}" placeholders and the values put for them. */
class Template(val pattern: String) {
    /** Keys are kept regex-escaped: "\\{name\\}". */
    val replacements = LinkedHashMap<String, Any>()

    fun put(value: Any, key: String) {
        replacements["\\{$key\\}"] = value
    }

    fun format(): String {
        var text = pattern
        for ((key, value) in replacements) {
            text = text.replace(Regex(key), Regex.escapeReplacement(value.toString()))
        }
        return text
    }

    companion object {
        @JvmStatic
        fun from(id: Int): Template = Template(text(id).toString())

        /**
         * With no current activity, the text is empty, so format then yields an empty string.
         */
        @JvmStatic
        fun text(id: Int): CharSequence = ActivityTracker.current?.getText(id) ?: ""
    }
}

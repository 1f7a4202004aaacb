// Stand-in for kotlin.text.StringsKt.endsWith(String, String, Boolean): calls it.
package strings;

public final class TextMatch {
    private TextMatch() {
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }
}

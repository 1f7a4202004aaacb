// Stand-in for kotlin.text's CharSequence.isEmpty as the shrunk library code calls it.
package strings;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isEmpty(String text) {
        return text.length() == 0;
    }
}

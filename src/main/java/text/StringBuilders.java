/*
 * Appends the value and then the last character to the given builder, changing that builder, and
 * returns the whole text.
 */
package text;

/** Finishes a string that a StringBuilder builds: the last value and a closing character. */
public final class StringBuilders {
    private StringBuilders() {}

    public static String appendAndBuild(StringBuilder builder, String value, char last) {
        return builder.append(value).append(last).toString();
    }
}

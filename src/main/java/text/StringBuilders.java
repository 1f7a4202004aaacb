package text;

/** String building that compiled string templates share. */
public final class StringBuilders {
    private StringBuilders() {}

    public static String appendAndBuild(StringBuilder builder, String value, char last) {
        return builder.append(value).append(last).toString();
    }
}

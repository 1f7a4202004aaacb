// Stand-in for a static that smithy-kotlin's time parsers read and drop (an R8-kept class initialiser).
package datetime;

public final class MediaFileStore {
    public static int value;

    private MediaFileStore() {
    }
}

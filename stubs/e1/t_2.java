// Stand-in for Kotlin's compiled string concatenation helper (R8-renamed): a StringBuilder of three parts.
package e1;

public final class t_2 {
    private t_2() {
    }

    public static StringBuilder n(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}

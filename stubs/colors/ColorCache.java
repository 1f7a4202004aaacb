// Stand-in for androidx.core's ColorUtils scratch array (a private ThreadLocal there).
package colors;

public final class ColorCache {
    public static final ThreadLocal<double[]> buffer = new ThreadLocal<>();

    private ColorCache() {
    }
}

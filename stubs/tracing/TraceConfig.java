// Stand-in for a static that androidx.tracing's TraceCompat reads and drops (an R8-kept class initialiser).
package tracing;

public final class TraceConfig {
    public static int level;

    private TraceConfig() {
    }
}

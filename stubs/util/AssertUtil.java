// Stand-in for ExoPlayer's Assertions (com.google.android.exoplayer2.util): calls it.
package util;

public final class AssertUtil {
    private AssertUtil() {
    }

    public static void checkState(boolean expression) {
        com.google.android.exoplayer2.util.Assertions.checkState(expression);
    }
}

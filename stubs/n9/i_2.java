// Stand-in for kotlin.jvm.internal.Intrinsics (R8-renamed): checkNotNull.
package n9;

public final class i_2 {
    private i_2() {
    }

    public static void c(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }
}

// Stand-in for kotlin.jvm.internal.Intrinsics.checkNotNullParameter: calls it.
package nullcheck;

public final class Checks {
    private Checks() {
    }

    public static void requireParameter(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }
}

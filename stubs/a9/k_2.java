// Stand-in for kotlin.collections.CollectionsKt (R8-renamed): toIntArray.
package a9;

import java.util.Collection;

public final class k_2 {
    private k_2() {
    }

    public static int[] A0(Collection<Integer> values) {
        return kotlin.collections.CollectionsKt.toIntArray(values);
    }
}

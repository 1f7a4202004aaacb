// Stand-in for androidx.navigation's NavDestination (R8-renamed): an id in a graph.
package z0;

import java.util.ArrayDeque;

public class A_2 {
    /** A static the shrunk code reads and drops (the companion). */
    public static int N;
    public int L;
    public C_2 parent;

    public A_2(int id) {
        this.L = id;
    }

    /** buildDeepLinkIds: the ids from the root graph down to this destination, after previous when it is given. */
    public int[] j(A_2 previous) {
        ArrayDeque<Integer> hierarchy = new ArrayDeque<>();
        A_2 current = this;
        do {
            C_2 currentParent = current.parent;
            if (previous != null && previous.parent != null && previous.parent.find(current.L) == current) {
                hierarchy.addFirst(current.L);
                break;
            }
            if (currentParent == null || currentParent.startDestinationId != current.L) {
                hierarchy.addFirst(current.L);
            }
            if (currentParent == previous) {
                break;
            }
            current = currentParent;
        } while (current != null);
        int[] ids = new int[hierarchy.size()];
        int k = 0;
        for (int id : hierarchy) {
            ids[k++] = id;
        }
        return ids;
    }
}

// Stand-in for androidx.navigation's NavGraph (R8-renamed): destinations under one graph and its start.
package z0;

import java.util.ArrayList;

public class C_2 extends A_2 {
    public final ArrayList<A_2> nodes = new ArrayList<>();
    public int startDestinationId;

    public C_2(int id) {
        super(id);
    }

    public C_2 add(A_2 node) {
        node.parent = this;
        nodes.add(node);
        return this;
    }

    /** findNode: this graph, a child, or else up through the parents. */
    public A_2 find(int id) {
        if (L == id) {
            return this;
        }
        for (A_2 node : nodes) {
            if (node.L == id) {
                return node;
            }
        }
        return parent != null ? parent.find(id) : null;
    }

    @Override
    public String toString() {
        return "NavGraph(" + L + ") startDestination=" + startDestinationId;
    }
}

// Stand-in for androidx.navigation's NavGraph iterator (R8-renamed): its direct destinations in order.
package z0;

import java.util.Iterator;

public class B_2 implements Iterator<A_2> {
    private final Iterator<A_2> nodes;

    public B_2(C_2 graph) {
        this.nodes = graph.nodes.iterator();
    }

    @Override
    public boolean hasNext() {
        return nodes.hasNext();
    }

    @Override
    public A_2 next() {
        return nodes.next();
    }
}

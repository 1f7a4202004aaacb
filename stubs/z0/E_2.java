// Stand-in for androidx.navigation's NavController (R8-renamed): its context and graph.
package z0;

import android.content.Context;

public class E_2 {
    public final Context a;
    public C_2 graph;

    public E_2(Context context) {
        this.a = context;
    }

    /** The graph, null before one is set. */
    public C_2 j() {
        return graph;
    }
}

// Stand-in for an R8-merged class of a library merged into the app: a kind and a timeout.
package recycler;

public class ThreadPolicy {
    public final int kind;
    public long timeoutMillis;

    public ThreadPolicy(int kind) {
        this.kind = kind;
    }
}

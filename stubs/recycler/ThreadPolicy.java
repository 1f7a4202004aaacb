// Stand-in for a class of a library merged into the app: a kind and a timeout.
package recycler;

public class ThreadPolicy {
    public final int kind;
    public long timeoutMillis;

    public ThreadPolicy(int kind) {
        this.kind = kind;
    }
}

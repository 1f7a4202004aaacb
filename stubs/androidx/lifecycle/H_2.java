// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (R8-renamed): its counters, flags and registry.
package androidx.lifecycle;

public class H_2 implements LifecycleOwner {
    /** resumed count */
    public int i;
    /** started count */
    public int f;
    /** pause sent */
    public boolean z = true;
    /** stop sent */
    public boolean H = true;
    public final v_2 J = new v_2(this);

    @Override
    public Lifecycle getLifecycle() {
        return J;
    }
}

// Stand-in for androidx.lifecycle.LifecycleRegistry (R8-renamed): the real one.
package androidx.lifecycle;

public class v_2 extends LifecycleRegistry {
    public v_2(LifecycleOwner owner) {
        super(owner);
    }

    /** handleLifecycleEvent */
    public void d(Lifecycle.Event event) {
        handleLifecycleEvent(event);
    }
}

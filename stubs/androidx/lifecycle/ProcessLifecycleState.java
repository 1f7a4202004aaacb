// Stand-in for androidx.lifecycle.ProcessLifecycleOwner, whose counters, flags and registry are private: those members.
package androidx.lifecycle;

public class ProcessLifecycleState implements LifecycleOwner {
    public int resumedCounter;
    public int startedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}

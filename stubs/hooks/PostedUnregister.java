// Stand-in for a Runnable (androidx.core's ActivityRecreator lambda): unregisters the lifecycle hook.
package hooks;

import activity.ActivityLifecycleHook;
import android.app.Application;

public final class PostedUnregister implements Runnable {
    public final Application application;
    public final int kind;
    public final ActivityLifecycleHook hook;

    public PostedUnregister(Application application, int kind, ActivityLifecycleHook hook) {
        this.application = application;
        this.kind = kind;
        this.hook = hook;
    }

    @Override
    public void run() {
        // The kind field is ignored in this stub, so every instance unregisters the hook, as
        // androidx.core's ActivityRecreator lambda does.
        application.unregisterActivityLifecycleCallbacks(hook);
    }
}

// Stand-in for a Runnable (androidx.core's ActivityRecreator lambdas): kind 1 hands the hook the token of the
// activity being recreated.
package hooks;

import activity.ActivityLifecycleHook;

public final class PostedRecreatingToken implements Runnable {
    public final ActivityLifecycleHook hook;
    public final int kind;
    public final Object token;

    public PostedRecreatingToken(ActivityLifecycleHook hook, int kind, Object token) {
        this.hook = hook;
        this.kind = kind;
        this.token = token;
    }

    @Override
    public void run() {
        if (kind == 1) {
            hook.currentlyRecreatingToken = token;
        }
    }
}

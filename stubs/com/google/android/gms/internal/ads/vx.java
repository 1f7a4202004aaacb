// Stand-in for an R8-merged Runnable (androidx.core's ActivityRecreator lambdas): kind 1 hands the hook the token of the
// activity being recreated.
package com.google.android.gms.internal.ads;

import activity.ActivityLifecycleHook;

public final class vx implements Runnable {
    public final Object hook;
    public final int kind;
    public final Object token;

    public vx(Object hook, int kind, Object token) {
        this.hook = hook;
        this.kind = kind;
        this.token = token;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ActivityLifecycleHook) hook).currentlyRecreatingToken = token;
        }
    }
}

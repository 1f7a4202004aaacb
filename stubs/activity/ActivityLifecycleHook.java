// Stand-in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks: watches the activity being recreated.
package activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    public Activity activity;
    public boolean destroyed;

    public ActivityLifecycleHook(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    /**
     * Empty in this stub, unlike androidx, which marks the activity started here and queues its
     * stop on pause.
     */
    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
            destroyed = true;
        }
    }
}

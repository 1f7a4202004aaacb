/*
 * Follows activity lifecycle callbacks to keep a reference to the most recently created or resumed
 * activity, which ShareFragment reads to look up strings.
 */
package app.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The activity in front, kept from the application's activity lifecycle callbacks. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    @JvmField
    var current: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = activity
    }

    override fun onActivityResumed(activity: Activity) {
        current = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity clears it; destroying another activity leaves current as it
        // is.
        if (current === activity) current = null
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

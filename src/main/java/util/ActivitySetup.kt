package util

import android.app.Activity
import android.app.Application
import app.repository.AppSettings
import app.tracking.ActivityTracker
import com.mikepenz.iconics.Iconics

/** Runs before an activity's super.onCreate: tracks the activity and, once per process, loads the saved settings. */
object ActivitySetup {
    private var application: Application? = null

    @JvmStatic
    fun prepare(activity: Activity) {
        ActivityTracker.current = activity
        if (application === activity.application) return
        application = activity.application
        activity.application.registerActivityLifecycleCallbacks(ActivityTracker)
        AppSettings.load(activity)
        Iconics.init(activity.applicationContext)
    }
}

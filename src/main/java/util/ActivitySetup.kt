/*
 * Prepares every activity before its super.onCreate. The tracker is always pointed at the new
 * activity. The remaining setup runs once per Application instance: it registers the tracker for
 * lifecycle callbacks, loads settings and account state, applies the system-property overrides and
 * initializes Iconics. Because the overrides run after the settings load, a property value
 * replaces whatever was loaded.
 */
package util

import android.app.Activity
import android.app.Application
import app.repository.AccountApi
import app.repository.ApiConfig
import app.repository.AppSettings
import app.tracking.ActivityTracker
import com.mikepenz.iconics.Iconics

/** Runs before an activity's super.onCreate: tracks the activity and, once per process, loads the saved settings. */
object ActivitySetup {
    private var application: Application? = null

    @JvmStatic
    fun prepare(activity: Activity) {
        ActivityTracker.current = activity
        // The application is compared by identity, so any later activity of the same Application
        // returns here after only updating the tracker.
        if (application === activity.application) return
        application = activity.application
        activity.application.registerActivityLifecycleCallbacks(ActivityTracker)
        AppSettings.load(activity)
        AccountApi.loadState(activity)
        // The server the API calls go to, and the key clientSign is made with, are settings:
        // e.g. -Dvault.baseUrl=http://host:port/ for the test server (stubs/server).
        System.getProperty("vault.baseUrl")?.let { ApiConfig.INSTANCE.baseUrl = it }
        System.getProperty("vault.secretKey")?.let { ApiConfig.INSTANCE.secretKey = it }
        // The cloud storage endpoint, e.g. -Dvault.storageEndpoint=http://127.0.0.1:9000 for the test S3 server (stubs/s3).
        System.getProperty("vault.storageEndpoint")?.let { AppSettings.DEFAULTS.storageEndpoint = it }
        Iconics.init(activity.applicationContext)
    }
}

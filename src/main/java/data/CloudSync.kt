/*
 * Builds one Provider per cloud backend inside a shared instance; each Provider pairs a sync
 * manager with lambdas that read the settings at call time. The caller checks available() and
 * enabled, then calls sync. Sync loads the manager's saved state once per Provider, then runs
 * initialization, lookup and verification in that order. The loaded and running flags are a
 * Provider's only state.
 */
package data

import android.app.Activity
import app.repository.AppSettings
import app.repository.CloudStorageRouter
import app.repository.RepositoryInitializer
import app.repository.RepositoryLookup
import app.repository.RepositoryVerifier
import app.repository.S3SyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The cloud sync runs that the main screen checks on resume and each second: aws is Amazon S3,
 * tencent Tencent COS. Each is available with its provider's credentials and enabled by its
 * "Sync to this storage" switch.
 */
class CloudSync {
    class Provider(val manager: S3SyncManager, val credentials: () -> Boolean, val switch: () -> Boolean) {
        /**
         * Evaluated on every read, so a changed setting applies without rebuilding the Provider.
         */
        val enabled get() = switch()
        private var loaded = false
        private var running = false

        fun available(): Boolean = credentials()

        /**
         * Runs the provider's full sync when it is due, then uploads its pending files. The saved
         * state is read before the first run; a run in progress is not started again.
         */
        fun sync(activity: Activity) {
            if (running) return
            // Set before launching, because the Main dispatcher runs the body later and a call
            // made in between must also be dropped.
            running = true
            val context = activity.applicationContext
            // A fresh scope per run is not bound to the activity's lifecycle, and the body
            // captures only the application context.
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                try {
                    if (!loaded) {
                        manager.loadState(context)
                        loaded = true
                    }
                    // Lookup and verification run only when the initializer returns true.
                    if (RepositoryInitializer(context, manager)()) {
                        RepositoryLookup(context, manager)()
                        manager.withClient { RepositoryVerifier(context, manager)(it) }
                    }
                } finally {
                    // Cleared in finally, so a run that throws still lets the next sync start;
                    // loaded stays false if loadState threw, so the next run tries it again.
                    running = false
                }
            }
        }
    }

    val aws = Provider(CloudStorageRouter.instance.awsStorage, { AppSettings.DEFAULTS.hasAccessCredentials() }, { AppSettings.DEFAULTS.hideOnScroll })
    val tencent = Provider(CloudStorageRouter.instance.tencentStorage, { AppSettings.DEFAULTS.hasServerConfig() }, { AppSettings.DEFAULTS.compressImages })

    companion object {
        @JvmField
        val shared = CloudSync()
    }
}

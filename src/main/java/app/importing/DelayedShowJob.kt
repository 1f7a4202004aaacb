/*
 * Passes the tracked current activity to ShowAdCoroutine, and throws if no activity is tracked.
 */
package app.importing

import app.repository.ShowAdCoroutine
import app.tracking.ActivityTracker

suspend fun DelayedShowJob() {
    val currentActivity = ActivityTracker.current!!
    ShowAdCoroutine(currentActivity)
}

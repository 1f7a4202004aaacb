/*
 * Hides the bottom action bar, then hands the tracked current activity, which must be non-null, to
 * ShowAdCoroutine.
 */
package app.importing

import app.repository.ShowAdCoroutine
import app.tracking.ActivityTracker
import com.gardanex.AppActivity

suspend fun ShowInterstitialJob(activity: AppActivity) {
    activity.hideBottomActionBar()
    val currentActivity = ActivityTracker.current!!
    ShowAdCoroutine(currentActivity)
}

/*
 * Small screen helpers: formatDuration turns milliseconds into "m:ss" text for video lengths, and
 * initConfig hands an activity to ActivitySetup.prepare.
 */
package app.photosafe.util

import android.app.Activity
import util.ActivitySetup

/** Helpers for the app's screens. */
object AppHelpers {
    /** A duration in milliseconds as minutes and seconds, e.g. "1:05". */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        // Rounds up to whole seconds, so 1001 ms gives 2 s and "0:02", 65000 ms gives "1:05", and
        // 0 gives "0:00".
        val seconds = (millis + 999) / 1000
        return "%d:%02d".format(seconds / 60, seconds % 60)
    }

    /** Before an activity's super.onCreate: what every activity of the app does first (ActivitySetup.prepare). */
    @JvmStatic
    fun initConfig(activity: Activity) = ActivitySetup.prepare(activity)
}

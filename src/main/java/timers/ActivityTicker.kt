/*
 * Checks the session, then posts itself again after timerInterval on the activity's handler, so it
 * repeats until it is removed.
 */
package timers

import com.gardanex.AppActivity

/** The activity's one-second tick while it is in front: re-checks the vault's auto-lock. */
class ActivityTicker(val kind: Int, val activity: AppActivity) : Runnable {
    override fun run() {
        activity.checkSession()
        activity._mainHandler.postDelayed(this, activity.timerInterval)
    }
}

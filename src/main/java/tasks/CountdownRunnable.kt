/*
 * A Runnable whose kind picks one of two self-repeating steps on a fragment's _mainHandler. The
 * PIN lockout step refreshes the lock state and always posts itself again, so it repeats until it
 * is removed from the handler. The slideshow step posts itself again, after interval seconds, only
 * when showNextPage reports a page shown, so the slideshow stops by itself once the queue runs
 * out.
 */
package tasks

import androidx.fragment.app.Fragment
import com.ixrenia.common.ui.login.RepositoryOpenWithPinFragment
import com.ixrenia.common.ui.reflow.ReflowFragment

/**
 * A fragment's repeating step on its _mainHandler. Kind 12: the PIN screen's lockout, checked every
 * delayMillis. Kind 15: the viewer's slideshow, one page every interval seconds while pages are shown.
 */
class CountdownRunnable(private val kind: Int, private val fragment: Fragment) : Runnable {
    override fun run() {
        when (kind) {
            12 -> {
                val pinFragment = fragment as RepositoryOpenWithPinFragment
                pinFragment.refreshLockState()
                pinFragment._mainHandler.postDelayed(this, pinFragment.delayMillis)
            }
            15 -> {
                val reflowFragment = fragment as ReflowFragment
                // Like onResume: the next step is scheduled only if a page was shown.
                if (reflowFragment.showNextPage()) {
                    reflowFragment._mainHandler.postDelayed(this, reflowFragment.getSlideshowViewModel().interval * 1000L)
                }
            }
        }
    }
}

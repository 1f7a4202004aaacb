// Stand-in for the app's session tracking, which reports sessions to Firebase Analytics (not served here): it
// only counts the starts.
package data

import android.app.Activity

class SessionTracker {
    var starts = 0

    fun start(activity: Activity) {
        starts++
    }

    companion object {
        @JvmField
        val shared = SessionTracker()
    }
}

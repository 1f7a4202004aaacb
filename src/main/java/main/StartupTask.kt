/*
 * A coroutine body that only refreshes the activity's lists, on whatever context the caller
 * launched it in.
 */
package main

import com.gardanex.AppActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The start's work once the screen is up: show the lists of the open vault. */
class StartupTask(val activity: AppActivity, cont: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.refreshLists()
    }
}

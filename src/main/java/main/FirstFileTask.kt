/*
 * A coroutine body that exports the first file with the flag false on the IO dispatcher, keeping
 * the file work off the main thread; invoke returns once that export call has finished.
 */
package main

import app.repository.MediaFile
import com.gardanex.AppActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens the first of the files in another app to view it. */
class FirstFileTask(
    val activity: AppActivity,
    val host: AppActivity,
    cont: Continuation<*>?,
    val first: MediaFile,
    val files: List<MediaFile>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { AppActivity.exportFile(first, false, host) }
    }
}

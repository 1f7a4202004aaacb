/*
 * Adds one file from a URI to an album through the repository and wraps the outcome in a Result.
 */
package app.importing

import android.net.Uri
import com.gardanex.BuildConfig
import app.repository.Repository
import com.gardanex.AppActivity
import java.util.UUID
import kotlinx.coroutines.delay

suspend fun ImportFileJob(
    hostActivity: AppActivity,
    albumId: UUID,
    uri: Uri,
    mimeType: String,
    displayName: String,
    repository: Repository,
): Result<String> {
    // Debug builds slow every import down by one second
    if (BuildConfig.BUILD_TYPE == "debug") {
        delay(1000L)
    }
    val added = repository.addFileFromUri(hostActivity, albumId, uri, mimeType, displayName)
    // failureOf pulls an exception out of added when it holds one; otherwise added is cast to
    // String and becomes the success value.
    return Repository.failureOf(added)?.let { Result.failure(it) } ?: Result.success(added as String)
}

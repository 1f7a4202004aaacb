/*
 * Runs the sync manager's cache expiry check on the IO dispatcher and hands its Boolean result
 * back to the caller.
 */
package app.repository

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RepositoryInitializer(private val context: Context, private val manager: S3SyncManager) {
    suspend operator fun invoke(): Boolean {
        return withContext(Dispatchers.IO) {
            manager.cacheExpiryChecker()
        }
    }
}

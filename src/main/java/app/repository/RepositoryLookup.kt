/*
 * Runs the manager's sync under its scope lock, so lookups sharing one manager run one at a time.
 */
package app.repository

import android.content.Context
import kotlinx.coroutines.sync.withLock

class RepositoryLookup(private val context: Context, private val manager: S3SyncManager) {
    suspend operator fun invoke(): String? {
        manager.scope.withLock {
            return manager.runSync(context)
        }
    }
}

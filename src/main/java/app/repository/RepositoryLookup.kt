package app.repository

import android.content.Context
import kotlinx.coroutines.sync.withLock

class RepositoryLookup(private val context: Context, private val repository: S3SyncManager) {
    suspend operator fun invoke(): String? {
        // Holds the manager's mutex so lookups through this class never run the sync concurrently.
        repository.scope.withLock {
            return repository.runSync(context)
        }
    }
}

/*
 * For each pending repository file, calls deleteAllUnder on its path, uploads the file, then drops
 * the path from pending state.
 */
package app.repository

import android.content.Context
import aws.sdk.kotlin.services.s3.S3Client
import java.io.File

// Uploads every pending repository file under a name carrying its SHA-256 checksum.
class RepositoryVerifier(private val context: Context, private val manager: S3SyncManager) {
    suspend operator fun invoke(client: S3Client) {
        val repositoryFolder = File(context.filesDir, "repositories")
        repositoryFolder.mkdir()

        // Loops over a copy so entries can be removed from the live list mid-iteration.
        for (path in this.manager.state.pendingRepositories.toList()) {
            val file: File = File(repositoryFolder, path)
            val sha256 = S3SyncManager.sha256(file)
            this.manager.deleteAllUnder(client, path)
            val checksumFile = "$path.checksum-sha256-$sha256"
            this.manager.putObject(client, file, checksumFile)
            // Removing and saving per file means a failure leaves only unfinished paths pending.
            this.manager.state.pendingRepositories.remove(path)
            this.manager.saveState(context)
        }
    }
}

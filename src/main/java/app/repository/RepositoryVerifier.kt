package app.repository

import android.content.Context
import aws.sdk.kotlin.services.s3.S3Client
import java.io.File

// Uploads every pending repository file under a name carrying its SHA-256 checksum.
class RepositoryVerifier(private val context: Context, private val repository: S3SyncManager) {
    suspend operator fun invoke(session: S3Client) {
        val repositoryFolder = File(context.filesDir, "repositories")
        repositoryFolder.mkdir()

        // Iterates over a copy because entries are removed from the pending list inside the loop.
        for (repository in this.repository.state.pendingRepositories.toList()) {
            val file: File = File(repositoryFolder, repository)
            val sha256 = S3SyncManager.sha256(file)
            this.repository.verifyChecksums(session, repository)
            val checksumFile = "$repository.checksum-sha256-$sha256"
            this.repository.putObject(session, file, checksumFile)
            // Each entry is dropped and saved only after its upload, so a failure midway leaves
            // unfinished entries pending.
            this.repository.state.pendingRepositories.remove(repository)
            this.repository.saveState(context)
        }
    }
}

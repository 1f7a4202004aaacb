package app.models

import app.repository.UuidSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The vault's key.json: the repository id, the master key wrapped under the PIN/password
 * (passwordVerifier) and under the backup password, and the AES/GCM-encrypted RepoIndex with its IV.
 * The verifiers and encryptedIndex are Base64, iv is hex.
 */
@Serializable
data class SecretConfig(
    @JvmField @Serializable(with = UuidSerializer::class) var repositoryId: UUID? = null,
    @JvmField var passwordVerifier: String? = null,
    @JvmField var backupPasswordVerifier: String? = null,
    @JvmField var cipherAlgorithm: String? = null,
    @JvmField var iv: String? = null,
    @JvmField var encryptedIndex: String? = null,
)

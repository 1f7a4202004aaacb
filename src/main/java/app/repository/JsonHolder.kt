/*
 * One shared lenient Json instance that the repository code uses to encode and decode JSON.
 */
package app.repository

import kotlinx.serialization.json.Json

/** The shared Json instance; unknown keys in server replies and saved files are skipped. */
object JsonHolder {
    @JvmField
    val json = Json { ignoreUnknownKeys = true }
}

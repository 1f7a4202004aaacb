/*
 * Copies a vault file's decrypted data to a stream chunk by chunk, calling MediaFile.read at a
 * running position.
 */
package app.repository

import java.io.OutputStream

/** Writes the file's decrypted data to out. */
fun MediaFile.exportTo(out: OutputStream): Result<Unit> = runCatching {
    val buffer = ByteArray(64 * 1024)
    var position = 0L
    while (true) {
        val n = read(FileKind.data, position, buffer, 0, buffer.size)
        // read returns -1 at the end; out is left open, and any IOException becomes the Result's
        // failure.
        if (n <= 0) break
        out.write(buffer, 0, n)
        position += n
    }
}

/*
 * An ExoPlayer data source over a vault file's decrypted data. open looks up the file by its uri
 * in the current vault and records the start position. It computes the bytes left as the data
 * file's length minus that start, capped by any requested length. read hands out chunks through
 * MediaFile.read, advancing the position and counting down to zero. close forgets the file and
 * reports the end once.
 */
package slideshow

import android.net.Uri
import app.repository.FileKind
import app.repository.MediaFile
import app.repository.Repository
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException

/**
 * Lets ExoPlayer read "repository_file:<uuid>" from the current vault, decrypted, through
 * MediaFile.read (the read path of FileMediaDataSource and VaultGlideModule).
 */
class VaultDataSource : BaseDataSource(false) {
    private var file: MediaFile? = null
    private var uri: Uri? = null
    private var position = 0L
    private var remaining = 0L

    override fun open(dataSpec: DataSpec): Long {
        transferInitializing(dataSpec)
        val file = Repository.current?.findFileByUri(dataSpec.uri.toString())
            ?: throw IOException("No vault file " + dataSpec.uri)
        this.file = file
        uri = dataSpec.uri
        position = dataSpec.position
        // The data is encrypted with AES/CTR, so the file is as long as the plain data.
        remaining = file.file(FileKind.data).length() - position
        if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
            // With a requested length of 100,000, that same open returns 100,000.
            remaining = minOf(remaining, dataSpec.length)
        }
        // transferInitializing and transferStarted bracket the open for transfer listeners;
        // bytesTransferred and transferEnded complete the sequence.
        transferStarted(dataSpec)
        return remaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // A zero-length read returns 0 before end of input is checked.
        if (length == 0) {
            return 0
        }
        if (remaining == 0L) {
            return C.RESULT_END_OF_INPUT
        }
        // No more than the remaining count is requested, so reads never pass a capped length; the
        // minimum fits in an Int because length does.
        val count = file!!.read(FileKind.data, position, buffer, offset, minOf(length.toLong(), remaining).toInt())
        // A negative count from read is treated as the end of input.
        if (count < 0) {
            return C.RESULT_END_OF_INPUT
        }
        position += count
        remaining -= count
        bytesTransferred(count)
        return count
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        // The null check makes a second close, or a close after a failed open, skip transferEnded.
        if (file != null) {
            file = null
            uri = null
            transferEnded()
        }
    }
}

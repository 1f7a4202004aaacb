/*
 * Polls on the main looper until a file's data reaches the size its metadata records. The callback
 * runs on the caller's thread if the file is ready at once, otherwise on the main thread.
 */
package files

import android.os.Handler
import android.os.Looper
import app.repository.FileKind
import app.repository.Repository
import java.util.UUID

/**
 * Runs a callback once a vault file is ready to show. A file is indexed before its data is written
 * (Repository.addFileFromStream), so this checks every 200 ms until its data file holds all of it.
 */
object FileLoader {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun whenReady(id: UUID, callback: () -> Any?) {
        // A file that is not in the open vault (removed, or the vault closed) never becomes ready.
        val file = Repository.current?.findFileById(id) ?: return
        // A metadata size of 5000 with 3000 bytes written waits another 200 ms; at 5000 or more it
        // fires, and a data file not yet created reads as 0.
        if (file.file(FileKind.data).length() >= file.metadata.size) {
            callback()
        } else {
            handler.postDelayed({ whenReady(id, callback) }, 200)
        }
    }
}

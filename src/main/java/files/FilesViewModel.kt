/*
 * refresh snapshots the open vault's entries into files, or an empty list when no vault is open;
 * setting value requires the main thread.
 */
package files

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.MediaFile
import app.repository.Repository

/** The open vault's files, newest first. */
class FilesViewModel : ViewModel() {
    val files = MutableLiveData<List<MediaFile>>(emptyList())

    fun refresh() {
        @Suppress("UNCHECKED_CAST")
        files.value = (Repository.current?.entries?.toList() ?: emptyList<Any>()) as List<MediaFile>
    }
}

/*
 * refresh copies the open vault's albums into albums, or an empty list when no vault is open, so
 * later vault changes show only after another refresh.
 */
package files

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.Album
import app.repository.Repository

/** The open vault's albums, "main" first. */
class FoldersViewModel : ViewModel() {
    val albums = MutableLiveData<List<Album>>(emptyList())

    fun refresh() {
        @Suppress("UNCHECKED_CAST")
        albums.value = (Repository.current?.albums?.toList() ?: emptyList<Any>()) as List<Album>
    }
}

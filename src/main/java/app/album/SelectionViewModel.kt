/*
 * Holds the open album as LiveData cells plus a running count of checked cells.
 */
package app.album

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.MediaFile
import app.repository.Repository
import album.AlbumItem

/** The open album's cells and how many of them are selected. */
class SelectionViewModel : ViewModel() {
    @JvmField var selectedCount = 0

    @JvmField val items = MutableLiveData<List<AlbumItem>>(emptyList())

    /** Reads the selected album's files afresh; nothing is selected. */
    fun reload() {
        // The count is reset because fresh, unchecked AlbumItems are built. With no current
        // repository or no selected album, the list is empty.
        selectedCount = 0
        @Suppress("UNCHECKED_CAST")
        val files = Repository.current?.getSelectedAlbum()?.getFiles() as List<MediaFile>?
        items.value = files?.map { AlbumItem(it) } ?: emptyList()
    }

    fun clearSelection() {
        // Unchecks the cells in place without setting items.value, so observers get no new list.
        items.value?.forEach { it.checked = false }
        selectedCount = 0
    }

    /** The files of the selected cells. */
    fun selectedFiles(): List<MediaFile> = items.value.orEmpty().filter { it.checked }.map { it.file as MediaFile }
}

/*
 * Forwards each new album list to the grid's adapter, whose submitList diffs it against the list
 * already shown.
 */
package app.album

import androidx.lifecycle.Observer
import app.repository.Album
import com.ixrenia.common.ui.album.AlbumListAdapter

/** Puts the albums into the share screen's grid; kind 2 is the only one the app makes. */
class AlbumObserver(val kind: Int, val adapter: AlbumListAdapter) : Observer<List<Album>> {
    override fun onChanged(value: List<Album>) {
        adapter.submitList(value)
    }
}

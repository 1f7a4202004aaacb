/*
 * Wraps a vault file with per-cell view flags and supplies the DiffUtil callback a list adapter
 * uses to compare cells.
 */
package album

import androidx.recyclerview.widget.DiffUtil
import app.repository.MediaFile

/** One cell of an album: a vault file (file is a MediaFile). */
class AlbumItem(@JvmField val file: Any) {
    /** The file is past the free count: its cell shows the locked mask. */
    @JvmField var showOverlay = false

    /** Selected in selection mode; select-all sets it on every item. */
    @JvmField var checked = false

    companion object {
        @JvmField
        val DIFF: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            // Two items are the same item when their MediaFile ids match; both must wrap
            // MediaFiles or the casts throw.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                ((oldItem as AlbumItem).file as MediaFile).id == ((newItem as AlbumItem).file as MediaFile).id

            // Contents are unchanged only for the very same file object with the same checked
            // flag, so toggling selection redraws the cell.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
                (oldItem as AlbumItem).file === (newItem as AlbumItem).file && oldItem.checked == newItem.checked
        }
    }
}

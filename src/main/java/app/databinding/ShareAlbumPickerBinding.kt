/*
 * Inflates the share screen and holds it as one ViewBinding: the toolbar, a setup section with
 * status text and an action button, and a content section with the album RecyclerView.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.gardanex.R

/** The share screen (layout share_album_picker). */
class ShareAlbumPickerBinding(
    private val rootView: View,
    val toolbar: Toolbar,
    val setupLayout: View,
    val statusText: TextView,
    val actionButton: Button,
    val contentLayout: View,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShareAlbumPickerBinding {
            val root = inflater.inflate(R.layout.share_album_picker, parent, attachToParent)
            // The six views are looked up by id in constructor order; any missing one throws
            // NullPointerException through !! before the binding exists.
            return ShareAlbumPickerBinding(root, root.findViewById(R.id.share_toolbar)!!, root.findViewById(R.id.share_setup)!!,
                root.findViewById(R.id.share_status)!!, root.findViewById(R.id.share_action)!!,
                root.findViewById(R.id.share_content)!!, root.findViewById(R.id.share_albums)!!)
        }
    }
}

/*
 * Inflates the share action bar and binds its close icon, title and lock message views in one
 * step.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.gardanex.R

/** The share screen's action bar (layout share_action_bar): close icon, title, and the lock message. */
class ShareActionBarBinding(private val rootView: View, val icon: ImageView, val title: TextView, val message: TextView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShareActionBarBinding {
            val root = inflater.inflate(R.layout.share_action_bar, parent, attachToParent)
            // Views are found under whatever inflate returned. A missing id throws at once through
            // !!, and getRoot then answers with that same view.
            return ShareActionBarBinding(root, root.findViewById(R.id.share_close)!!, root.findViewById(R.id.share_title)!!,
                root.findViewById(R.id.share_lock)!!)
        }
    }
}

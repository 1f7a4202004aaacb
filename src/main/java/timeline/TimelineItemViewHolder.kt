/*
 * Binds a row view with the binding class for its row type. Only file cells get click and
 * long-press listeners; titles and the spacer get none. The binding is chosen once, in the
 * constructor, so the view must come from the layout that matches rowType.
 */
package timeline

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.album.ItemClickListener
import app.album.ItemLongClickListener
import databinding.ItemTimelineGroupTitleBinding
import databinding.ItemTimelineIconBinding
import databinding.TimelineItemBinding

/**
 * A timeline row of one kind. A file's cell reports taps (also on its check box) and long presses
 * with the row's id, its adapter position, and its TimelineItem tag.
 */
class TimelineItemViewHolder(
    view: View,
    @JvmField val rowType: TimelineRowType,
    onClick: (Int, Any) -> Unit,
    onLongClick: (Int, Any) -> Boolean,
) : RecyclerView.ViewHolder(view) {
    @JvmField
    val binding: TimelineItemBinding = when (rowType) {
        TimelineRowType.LABEL -> ItemTimelineGroupTitleBinding.bind(view)
        TimelineRowType.MEDIA -> ItemTimelineIconBinding.bind(view)
        TimelineRowType.SPACER -> TimelineItemBinding(view)
    }

    init {
        if (rowType == TimelineRowType.MEDIA) {
            // One listener instance serves both the cell and its check box, so tapping either one
            // reports the same event with the same position.
            val clickListener = ItemClickListener(this, onClick, 1)
            view.setOnClickListener(clickListener)
            (binding as ItemTimelineIconBinding).checkBox.setOnClickListener(clickListener)
            view.setOnLongClickListener(ItemLongClickListener(this, onLongClick, 1))
        }
    }
}

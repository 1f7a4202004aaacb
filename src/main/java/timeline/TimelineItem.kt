/*
 * One timeline row's data, with mutable display flags, plus the DiffUtil callback that compares
 * rows. Two rows are the same item when their kind, group and file id match. Their contents are
 * the same only when they hold the very same file object and the same checked state, so a row with
 * a reloaded file object is rebound even when its id is unchanged.
 */
package timeline

import androidx.recyclerview.widget.DiffUtil
import app.repository.MediaFile
import app.repository.TimelineGroup

/** One row of the timeline: a day's title (group), a file's cell (file) or the spacer. */
class TimelineItem(
    @JvmField val kind: TimelineRowType,
    @JvmField val group: TimelineGroup? = null,
    @JvmField val file: MediaFile? = null,
) {
    /** The file is past the free count: its cell shows the locked mask. */
    @JvmField var showOverlay = false

    /** Selected in selection mode. */
    @JvmField var checked = false

    companion object {
        @JvmField
        val DIFF: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                oldItem as TimelineItem
                newItem as TimelineItem
                // Spacer rows have no group and no file, so any two spacers match.
                return oldItem.kind == newItem.kind && oldItem.group == newItem.group && oldItem.file?.id == newItem.file?.id
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                oldItem as TimelineItem
                newItem as TimelineItem
                return oldItem.file === newItem.file && oldItem.checked == newItem.checked
            }
        }
    }
}

/*
 * Binds a day-title row whose root is itself the TextView, so one view serves as both root and
 * label; bind throws ClassCastException for any other kind of view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

/** item_timeline_group_title: the day's title, which is the row itself. */
public final class ItemTimelineGroupTitleBinding extends TimelineItemBinding {
    public final TextView label;

    private ItemTimelineGroupTitleBinding(TextView label) {
        super(label);
        this.label = label;
    }

    public static ItemTimelineGroupTitleBinding bind(View view) {
        return new ItemTimelineGroupTitleBinding((TextView) view);
    }
}

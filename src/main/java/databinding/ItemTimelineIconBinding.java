/*
 * Binds a file cell of the timeline: bind looks up the cell's four child views under the row and
 * passes the row up as the shared TimelineItemBinding root. The adapter can then hold it beside
 * title and spacer rows.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import com.ixrenia.common.R;

/** item_timeline_icon: a file's cell with its thumbnail, video duration, locked mask and check box. */
public final class ItemTimelineIconBinding extends TimelineItemBinding {
    public final TextView caption;
    public final Group group;
    public final CheckBox checkBox;
    public final ImageView icon;

    private ItemTimelineIconBinding(View root, TextView caption, Group group, CheckBox checkBox, ImageView icon) {
        super(root);
        this.caption = caption;
        this.group = group;
        this.checkBox = checkBox;
        this.icon = icon;
    }

    public static ItemTimelineIconBinding bind(View view) {
        // Each lookup's generic result is cast to its parameter's type; a missing id gives a null
        // field, and a view of another class throws ClassCastException here.
        return new ItemTimelineIconBinding(view, view.findViewById(R.id.timeline_icon_caption),
                view.findViewById(R.id.timeline_icon_mask), view.findViewById(R.id.timeline_icon_check),
                view.findViewById(R.id.timeline_icon_image));
    }
}

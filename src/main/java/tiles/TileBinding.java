/*
 * Passes the album tile's root and its five child views to LayoutBinding in a fixed order, adding
 * nothing of its own.
 */
package tiles;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import views.LayoutBinding;

/**
 * The list tile of an album cell (layout_album_item's listLayout): first the check box, second the
 * locked mask, third the thumbnail, fourth the name, fifth the size.
 */
public final class TileBinding extends LayoutBinding {
    public TileBinding(View root, CheckBox checkBox, Group groupVipMask, ImageView image, TextView name, TextView size) {
        super(root, checkBox, groupVipMask, image, name, size);
    }
}

/*
 * Inflates the album item layout and wraps its grid and list presentations in one LayoutBinding.
 * Each presentation has its own check box, locked mask, image and text views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixrenia.common.R;
import tiles.TileBinding;
import views.LayoutBinding;

/**
 * layout_album_item: first the large tile's views (check box, locked mask, thumbnail, video
 * duration), second the grid layout, third the list tile (TileBinding), fourth the list layout.
 */
public final class LayoutAlbumItemBinding extends LayoutBinding {
    private LayoutAlbumItemBinding(ConstraintLayout root, LayoutBinding large, View grid, TileBinding tile, View list) {
        super(root, large, grid, tile, list, null);
    }

    public static LayoutAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout's root must be a ConstraintLayout, or the cast throws.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.layout_album_item, parent, attachToParent);
        // Both layouts are found under root. Their child views are then found only inside their
        // own layout, and the grid and list copies use distinct IDs.
        View grid = root.findViewById(R.id.gridLayout);
        View list = root.findViewById(R.id.listLayout);
        // A layout without gridLayout or listLayout makes the lookups under it throw.
        LayoutBinding large = new LayoutBinding(grid, grid.findViewById(R.id.checkBox), grid.findViewById(R.id.groupVipMask),
                grid.findViewById(R.id.imageViewItemAlbumLargeIcon), grid.findViewById(R.id.textViewVideoDuration), null);
        TileBinding tile = new TileBinding(list, list.findViewById(R.id.checkBoxTile), list.findViewById(R.id.groupVipMaskTile),
                list.findViewById(R.id.imageViewItemAlbumTileList), list.findViewById(R.id.textViewAlbumTileListItemName),
                list.findViewById(R.id.textViewAlbumTileListItemSize));
        return new LayoutAlbumItemBinding(root, large, grid, tile, list);
    }
}

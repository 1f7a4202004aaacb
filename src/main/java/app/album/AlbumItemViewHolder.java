/*
 * Row holder for album items that carries two alternative layouts, grid and list, inside one root
 * view. The constructor pulls each child view out of a LayoutBinding and its nested bindings by
 * casting their positional slots. It routes clicks on the root and on both check boxes to one
 * callback, and long clicks on the root to another.
 */
package app.album;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import views.LayoutBinding;

import tiles.TileBinding;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumItemViewHolder extends ViewHolder {
  public final ConstraintLayout gridLayout;
  public final ConstraintLayout listLayout;
  public final ImageView largeImageView;

  public final TextView videoDurationView;
  public final CheckBox largeCheckBox;
  public final ConstraintLayout itemRoot;
  public final ImageView tileImageView;
  public final Group tileVipMask;
  public final CheckBox tileCheckBox;
  public final TextView tileNameView;
  public final TextView tileSizeView;
  public final Group largeVipMask;

  /**
   * Both callbacks are null-checked before any field is assigned, so a null callback throws before
   * the holder is usable.
   */
  public AlbumItemViewHolder(LayoutBinding binding, Function2 onClick, Function2 onLongClick) {
    // The binding root must be a ConstraintLayout, and that same view serves as itemView and
    // itemRoot.
    super((ConstraintLayout) binding.root);
    Intrinsics.checkNotNullParameter(onLongClick, "onLongClick");
    ConstraintLayout root = (ConstraintLayout) binding.root;
    Intrinsics.checkNotNullParameter(onClick, "onClick");
    this.itemRoot = root;
    // The casts depend on slot order: second is the grid container, fourth the list container,
    // first a nested binding for the large cell and third a TileBinding for the tile row. A
    // different order throws ClassCastException here.
    ConstraintLayout grid = (ConstraintLayout) binding.second;
    Intrinsics.checkNotNullExpressionValue(grid, "gridLayout");
    this.gridLayout = grid;
    ConstraintLayout list = (ConstraintLayout) binding.fourth;
    Intrinsics.checkNotNullExpressionValue(list, "listLayout");
    this.listLayout = list;

    // In the large-cell binding, first is the check box, second the mask group, third the image
    // and fourth the duration text.
    LayoutBinding large = (LayoutBinding) binding.first;
    ImageView largeImage = (ImageView) large.third;
    Intrinsics.checkNotNullExpressionValue(largeImage, "imageViewItemAlbumLargeIcon");
    this.largeImageView = largeImage;
    Group largeMask = (Group) large.second;
    Intrinsics.checkNotNullExpressionValue(largeMask, "groupVipMask");
    this.largeVipMask = largeMask;
    TextView duration = (TextView) large.fourth;
    Intrinsics.checkNotNullExpressionValue(duration, "textViewVideoDuration");
    this.videoDurationView = duration;
    CheckBox largeCheck = (CheckBox) large.first;
    Intrinsics.checkNotNullExpressionValue(largeCheck, "checkBox");
    this.largeCheckBox = largeCheck;

    // In the tile binding, first is the check box, second the mask group, third the image, fourth
    // the name text and fifth the size text.
    TileBinding tile = (TileBinding) binding.third;
    ImageView tileImage = (ImageView) tile.third;
    Intrinsics.checkNotNullExpressionValue(tileImage, "imageViewItemAlbumTileList");
    this.tileImageView = tileImage;
    Group tileMask = (Group) tile.second;
    Intrinsics.checkNotNullExpressionValue(tileMask, "groupVipMask");
    this.tileVipMask = tileMask;
    CheckBox tileCheck = (CheckBox) tile.first;
    Intrinsics.checkNotNullExpressionValue(tileCheck, "checkBox");
    this.tileCheckBox = tileCheck;
    TextView name = (TextView) tile.fourth;
    Intrinsics.checkNotNullExpressionValue(name, "textViewAlbumTileListItemName");
    this.tileNameView = name;
    TextView size = (TextView) tile.fifth;
    Intrinsics.checkNotNullExpressionValue(size, "textViewAlbumTileListItemSize");
    this.tileSizeView = size;

    // One kind-0 listener serves the root and both check boxes, so tapping a check box reports the
    // same root id and item as tapping the row.
    ItemClickListener clickListener = new ItemClickListener(this, onClick, 0);
    this.itemRoot.setOnClickListener(clickListener);
    this.largeCheckBox.setOnClickListener(clickListener);
    this.tileCheckBox.setOnClickListener(clickListener);
    // Long presses are attached to the root only.
    this.itemRoot.setOnLongClickListener(new ItemLongClickListener(this, onLongClick, 0));
  }
}

package app.album;

import recycler.ListViewHolder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import views.LayoutBinding;

import tiles.TileBinding;

import functions.MessageReceiver;

import runtime.NullChecks;

/**
 * Holds both the grid and the list layout of one row. Each layout has its own image, VIP mask and
 * checkbox, so updates must target the visible one.
 */
public final class AlbumItemViewHolder extends ListViewHolder {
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

  public AlbumItemViewHolder(LayoutBinding binding, MessageReceiver onClick, MessageReceiver onLongClick) {
    NullChecks.checkParameter(onClick, "onClick");
    NullChecks.checkParameter(onLongClick, "onLongClick");
    ConstraintLayout root = (ConstraintLayout) binding.root;
    super(root);
    this.itemRoot = root;
    ConstraintLayout grid = (ConstraintLayout) binding.second;
    // Each check names the missing view, so a layout that drops one fails here at construction.
    NullChecks.checkExpression(grid, "gridLayout");
    this.gridLayout = grid;
    ConstraintLayout list = (ConstraintLayout) binding.fourth;
    NullChecks.checkExpression(list, "listLayout");
    this.listLayout = list;

    // The first sub-binding holds the large-tile views and the third holds the list-tile views.
    // Only the list tile has name and size views.
    LayoutBinding large = (LayoutBinding) binding.first;
    ImageView largeImage = (ImageView) large.third;
    NullChecks.checkExpression(largeImage, "imageViewItemAlbumLargeIcon");
    this.largeImageView = largeImage;
    Group largeMask = (Group) large.second;
    NullChecks.checkExpression(largeMask, "groupVipMask");
    this.largeVipMask = largeMask;
    TextView duration = (TextView) large.fourth;
    NullChecks.checkExpression(duration, "textViewVideoDuration");
    this.videoDurationView = duration;
    CheckBox largeCheck = (CheckBox) large.first;
    NullChecks.checkExpression(largeCheck, "checkBox");
    this.largeCheckBox = largeCheck;

    TileBinding tile = (TileBinding) binding.third;
    ImageView tileImage = (ImageView) tile.third;
    NullChecks.checkExpression(tileImage, "imageViewItemAlbumTileList");
    this.tileImageView = tileImage;
    Group tileMask = (Group) tile.second;
    NullChecks.checkExpression(tileMask, "groupVipMask");
    this.tileVipMask = tileMask;
    CheckBox tileCheck = (CheckBox) tile.first;
    NullChecks.checkExpression(tileCheck, "checkBox");
    this.tileCheckBox = tileCheck;
    TextView name = (TextView) tile.fourth;
    NullChecks.checkExpression(name, "textViewAlbumTileListItemName");
    this.tileNameView = name;
    TextView size = (TextView) tile.fifth;
    NullChecks.checkExpression(size, "textViewAlbumTileListItemSize");
    this.tileSizeView = size;

    // One listener instance is shared by the root and both checkboxes. Because it reads the root's
    // id and tag, a checkbox tap reaches the same callback as a row tap. Long press is wired on
    // the root only.
    ItemClickListener clickListener = new ItemClickListener(this, onClick, 0);
    this.itemRoot.setOnClickListener(clickListener);
    this.largeCheckBox.setOnClickListener(clickListener);
    this.tileCheckBox.setOnClickListener(clickListener);
    this.itemRoot.setOnLongClickListener(new ItemLongClickListener(this, onLongClick, 0));
  }
}

package app.album;

import recycler.ListViewHolder;

import android.view.View;

import functions.MessageReceiver;

import timeline.TimelineItemViewHolder;

import app.webaccess.MediaItem;

import app.webaccess.ItemTag;

/**
 * Same split by kind as ItemLongClickListener, but with no parameter checks.
 */
public final class ItemClickListener implements View.OnClickListener {
  public final int kind;
  public final ListViewHolder holder;
  public final MessageReceiver onClick;

  public ItemClickListener(final ListViewHolder holder, final MessageReceiver onClick, int kind) {
    this.kind = kind;
    this.holder = holder;
    this.onClick = onClick;
  }

  @Override
  public final void onClick(View view) {
    MessageReceiver listener = this.onClick;
    switch (this.kind) {
      case 0: {
        AlbumItemViewHolder viewHolder = (AlbumItemViewHolder) this.holder;
        // The id and tag always come from the root, whichever view was clicked.
        Object tag = viewHolder.itemRoot.getTag();
        MediaItem item;
        if (tag instanceof MediaItem) {
          item = (MediaItem) tag;
        } else {
          item = null;
        }
        // Clicks without a matching tag are ignored silently. The callback's return value is
        // discarded.
        if (item != null) {
          Integer id = viewHolder.itemRoot.getId();
          listener.invoke(id, item);
        }
        return;
      }
      default: {
        TimelineItemViewHolder timelineHolder = (TimelineItemViewHolder) this.holder;
        Object tag = timelineHolder.binding.getRoot().getTag();
        ItemTag itemTag;
        if (tag instanceof ItemTag) {
          itemTag = (ItemTag) tag;
        } else {
          itemTag = null;
        }

        if (itemTag != null) {
          Integer id = timelineHolder.binding.getRoot().getId();
          listener.invoke(id, itemTag);
        }
        return;
      }
    }
  }
}

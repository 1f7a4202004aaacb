/*
 * Click adapter that reads the item tagged on a holder's root view and passes the root's id and
 * that item to a two-argument callback.
 */
package app.album;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

import kotlin.jvm.functions.Function2;

import timeline.TimelineItemViewHolder;

import album.AlbumItem;

import timeline.TimelineItem;

public final class ItemClickListener implements View.OnClickListener {
  public final int kind;
  public final ViewHolder holder;
  public final Function2 onClick;

  public ItemClickListener(final ViewHolder holder, final Function2 onClick, int kind) {
    this.kind = kind;
    this.holder = holder;
    this.onClick = onClick;
  }

  @Override
  public final void onClick(View view) {
    Function2 listener = this.onClick;
    // Kind 0 casts the holder to AlbumItemViewHolder and any other kind casts it to
    // TimelineItemViewHolder, so a mismatched kind throws ClassCastException.
    switch (this.kind) {
      case 0: {
        AlbumItemViewHolder viewHolder = (AlbumItemViewHolder) this.holder;
        Object tag = viewHolder.itemRoot.getTag();
        AlbumItem item;
        // A root whose tag is null or not an AlbumItem triggers no callback, and the click is
        // dropped.
        if (tag instanceof AlbumItem) {
          item = (AlbumItem) tag;
        } else {
          item = null;
        }
        if (item != null) {
          // The id always comes from the row root, even when the click came from a check box.
          Integer id = viewHolder.itemRoot.getId();
          listener.invoke(id, item);
        }
        return;
      }
      default: {
        TimelineItemViewHolder timelineHolder = (TimelineItemViewHolder) this.holder;
        Object tag = timelineHolder.binding.getRoot().getTag();
        TimelineItem itemTag;
        if (tag instanceof TimelineItem) {
          itemTag = (TimelineItem) tag;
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

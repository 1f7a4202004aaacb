/*
 * Long-click adapter that passes the root view's id and tagged item to a callback and returns the
 * callback's answer on whether the press was consumed.
 */
package app.album;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import timeline.TimelineItemViewHolder;

import databinding.TimelineItemBinding;

import album.AlbumItem;

import timeline.TimelineItem;

/**
 * Kind 0 expects an AlbumItemViewHolder whose root is tagged with an AlbumItem. Any other kind
 * expects a TimelineItemViewHolder tagged with a TimelineItem.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
  public final int kind;
  public final ViewHolder holder;
  public final Function2 onLongClick;

  public ItemLongClickListener(final ViewHolder holder, final Function2 onLongClick, int kind) {
    this.kind = kind;
    this.holder = holder;
    this.onLongClick = onLongClick;
  }

  @Override
  public final boolean onLongClick(View view) {
    // Unlike the plain click adapter, each branch null-checks the holder and the callback, and
    // throws before the tag is read.
    switch (this.kind) {
      case 0: {
        AlbumItemViewHolder viewHolder = (AlbumItemViewHolder) this.holder;
        Intrinsics.checkNotNullParameter(viewHolder, "this$0");
        Function2 listener = this.onLongClick;
        Intrinsics.checkNotNullParameter(listener, "$onLongClick");
        View root = viewHolder.itemRoot;
        Object tag = root.getTag();
        AlbumItem item;
        if (tag instanceof AlbumItem) {
          item = (AlbumItem) tag;
        } else {
          item = null;
        }
        // The callback must return a Boolean, and true consumes the long press. Without an
        // AlbumItem tag, false is returned and the press stays unconsumed.
        return item == null ? false : ((Boolean) listener.invoke(Integer.valueOf(root.getId()), item)).booleanValue();
      }
      default: {
        TimelineItemViewHolder timelineHolder = (TimelineItemViewHolder) this.holder;
        Intrinsics.checkNotNullParameter(timelineHolder, "this$0");
        Function2 listener = this.onLongClick;
        Intrinsics.checkNotNullParameter(listener, "$onLongClick");
        TimelineItemBinding itemBinding = timelineHolder.binding;
        Object tag = itemBinding.rootView.getTag();
        TimelineItem itemTag;
        if (tag instanceof TimelineItem) {
          itemTag = (TimelineItem) tag;
        } else {
          itemTag = null;
        }
        // The same rule applies here: no TimelineItem tag returns false, and otherwise the
        // callback's Boolean decides.
        return itemTag == null ? false : ((Boolean) listener.invoke(Integer.valueOf(itemBinding.rootView.getId()), itemTag)).booleanValue();
      }
    }
  }
}

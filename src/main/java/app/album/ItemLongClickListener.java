package app.album;

import recycler.ListViewHolder;

import android.view.View;

import functions.MessageReceiver;

import runtime.NullChecks;

import timeline.TimelineItemViewHolder;

import databinding.TimelineItemBinding;

import app.webaccess.MediaItem;

import app.webaccess.ItemTag;

/**
 * Kind 0 expects an AlbumItemViewHolder whose root is tagged with a MediaItem. Any other kind
 * expects a TimelineItemViewHolder tagged with an ItemTag.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
  public final int kind;
  public final ListViewHolder holder;
  public final MessageReceiver onLongClick;

  public ItemLongClickListener(final ListViewHolder holder, final MessageReceiver onLongClick, int kind) {
    this.kind = kind;
    this.holder = holder;
    this.onLongClick = onLongClick;
  }

  @Override
  public final boolean onLongClick(View view) {
    switch (this.kind) {
      case 0: {
        AlbumItemViewHolder viewHolder = (AlbumItemViewHolder) this.holder;
        NullChecks.checkParameter(viewHolder, "this$0");
        MessageReceiver listener = this.onLongClick;
        NullChecks.checkParameter(listener, "$onLongClick");
        View root = viewHolder.itemRoot;
        Object tag = root.getTag();
        MediaItem item;
        if (tag instanceof MediaItem) {
          item = (MediaItem) tag;
        } else {
          item = null;
        }
        // A missing or wrongly typed tag returns false, leaving the long press unconsumed.
        // Otherwise the callback decides, and it must return a Boolean or the cast fails. The id
        // passed is the root view's id.
        return item == null ? false : ((Boolean) listener.invoke(Integer.valueOf(root.getId()), item)).booleanValue();
      }
      default: {
        TimelineItemViewHolder timelineHolder = (TimelineItemViewHolder) this.holder;
        NullChecks.checkParameter(timelineHolder, "this$0");
        MessageReceiver listener = this.onLongClick;
        NullChecks.checkParameter(listener, "$onLongClick");
        TimelineItemBinding itemBinding = (TimelineItemBinding) timelineHolder.binding;
        Object tag = itemBinding.rootView.getTag();
        ItemTag itemTag;
        if (tag instanceof ItemTag) {
          itemTag = (ItemTag) tag;
        } else {
          itemTag = null;
        }
        return itemTag == null ? false : ((Boolean) listener.invoke(Integer.valueOf(itemBinding.rootView.getId()), itemTag)).booleanValue();
      }
    }
  }
}

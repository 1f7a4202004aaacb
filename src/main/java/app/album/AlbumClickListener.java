/*
 * Click handler for the album screen, where the action code picks what happens to the given
 * AlbumFragment. A nonzero code toggles select-all through the fragment's SelectionViewModel by
 * writing each AlbumItem's checked flag, then redraws the list and the selection views. Code 0
 * reapplies the display mode and redraws the list.
 */
package app.album;

import androidx.recyclerview.widget.RecyclerView.Adapter;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.ixrenia.common.ui.album.AlbumFragment;

import java.util.Iterator;
import java.util.List;

import databinding.AlbumBinding;

import kotlin.jvm.internal.Intrinsics;

import album.AlbumItem;

public final class AlbumClickListener implements View.OnClickListener {
  public final int action;
  public final AlbumFragment albumFragment;

  public AlbumClickListener(int action, AlbumFragment fragment) {
    this.action = action;
    this.albumFragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    int action = this.action;
    AlbumFragment fragment = this.albumFragment;
    if (action != 0) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      SelectionViewModel selection = fragment.getSelectionViewModel();
      // With 5 items and selectedCount 5 the test below holds and the selection is cleared, while
      // selectedCount 3 checks every item instead. A null item list counts as size 0, so any count
      // clears it.
      int selectedCount = selection.selectedCount;
      List items = selection.items.getValue();
      // Select every item unless all are already selected, then clear instead.
      if (selectedCount >= (items != null ? items.size() : 0)) {
        fragment.getSelectionViewModel().clearSelection();
      } else {
        SelectionViewModel current = fragment.getSelectionViewModel();
        LiveData liveItems = current.items;
        List allItems = (List) liveItems.getValue();
        if (allItems != null) {
          Iterator iterator = allItems.iterator();

          while (iterator.hasNext()) {
            ((AlbumItem) iterator.next()).checked = true;
          }
        }

        List updatedItems = (List) liveItems.getValue();
        // The count is set to the whole list size rather than counted from the flags, which is
        // correct only because the loop above checked every item.
        current.selectedCount = updatedItems != null ? updatedItems.size() : 0;
      }

      AlbumBinding binding = fragment.binding;
      Intrinsics.checkNotNull(binding);
      // The flags were changed in place and the adapter is told of this nowhere else, so the whole
      // list is rebound to refresh the check boxes. A null adapter is skipped.
      Adapter adapter = binding.recyclerView.getAdapter();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }

      fragment.updateSelectionViews();
    } else {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.applyDisplayMode();
      AlbumBinding binding = fragment.binding;
      Intrinsics.checkNotNull(binding);
      Adapter adapter = binding.recyclerView.getAdapter();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }
}

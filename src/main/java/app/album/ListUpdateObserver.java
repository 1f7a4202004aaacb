package app.album;

import recycler.ListDataAdapter;
import recycler.RecyclerAdapter;

import androidx.lifecycle.C_2;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrenia.common.ui.album.AlbumFragment;
import com.ixrenia.common.ui.timeline.TimelineFragment;

import java.util.List;

import fragments.ContextHolder;

import databinding.AlbumBinding;

import views.LayoutBinding;

import runtime.NullChecks;

/**
 * Serves two screens. Mode 0 casts the fragment to AlbumFragment and any other mode casts it to
 * TimelineFragment, so the mode must match the fragment passed in.
 */
public final class ListUpdateObserver implements C_2 {
  public final int mode;
  public final ListDataAdapter adapterRef;
  public final ContextHolder fragmentRef;

  public ListUpdateObserver(ListDataAdapter adapter, ContextHolder fragment, int mode) {
    this.mode = mode;
    this.adapterRef = adapter;
    this.fragmentRef = fragment;
  }

  @Override
  public final void b(Object value) {
    int mode = this.mode;
    // Unchecked cast. A non-List value throws ClassCastException.
    List list = (List) value;
    if (mode != 0) {
      MediaGridAdapter adapter = (MediaGridAdapter) this.adapterRef;
      NullChecks.checkParameter(adapter, "$adapter");
      TimelineFragment fragment = (TimelineFragment) this.fragmentRef;
      NullChecks.checkParameter(fragment, "this$0");
      NullChecks.checkParameter(list, "items");
      // The list is always submitted. The adapter also gets a full notifyDataChanged, but only
      // when applyDisplayMode() returns true.
      adapter.submitList(list);
      if (fragment.applyDisplayMode()) {
        LayoutBinding binding = fragment.binding;
        // Throws if the binding is null at the moment the list arrives.
        NullChecks.checkNotNull(binding);
        RecyclerAdapter recyclerAdapter = ((RecyclerView) binding.third).getAdapter();
        if (recyclerAdapter != null) {
          recyclerAdapter.notifyDataChanged();
        }
      }
    } else {
      MediaGridAdapter adapter = (MediaGridAdapter) this.adapterRef;
      NullChecks.checkParameter(adapter, "$adapter");
      AlbumFragment fragment = (AlbumFragment) this.fragmentRef;
      NullChecks.checkParameter(fragment, "this$0");
      NullChecks.checkParameter(list, "images");
      adapter.submitList(list);
      if (fragment.applyDisplayMode()) {
        AlbumBinding binding = fragment.binding;
        NullChecks.checkNotNull(binding);
        RecyclerAdapter recyclerAdapter = ((RecyclerView) binding.recyclerView).getAdapter();
        if (recyclerAdapter != null) {
          recyclerAdapter.notifyDataChanged();
        }
      }
    }
  }
}

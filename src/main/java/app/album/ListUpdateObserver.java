/*
 * LiveData observer that pushes each new list into a MediaGridAdapter and then asks the owning
 * fragment to apply its display mode. A nonzero mode means the fragment is a TimelineFragment, and
 * 0 means an AlbumFragment. When applyDisplayMode returns true, that fragment's RecyclerView
 * adapter is fully rebound.
 */
package app.album;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrenia.common.ui.album.AlbumFragment;
import com.ixrenia.common.ui.timeline.TimelineFragment;

import java.util.List;

import androidx.fragment.app.Fragment;

import databinding.AlbumBinding;

import views.LayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ListUpdateObserver implements Observer {
  public final int mode;
  public final ListAdapter adapterRef;
  public final Fragment fragmentRef;

  public ListUpdateObserver(ListAdapter adapter, Fragment fragment, int mode) {
    this.mode = mode;
    this.adapterRef = adapter;
    this.fragmentRef = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    int mode = this.mode;
    // The emitted value is cast to List and must be non-null, or the null check below throws.
    List list = (List) value;
    if (mode != 0) {
      // The stored ListAdapter must actually be a MediaGridAdapter, or this cast throws.
      MediaGridAdapter adapter = (MediaGridAdapter) this.adapterRef;
      Intrinsics.checkNotNullParameter(adapter, "$adapter");
      TimelineFragment fragment = (TimelineFragment) this.fragmentRef;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(list, "items");
      adapter.submitList(list);
      if (fragment.applyDisplayMode()) {
        LayoutBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        // The timeline binding holds its RecyclerView in the third slot, so the cast fails if that
        // slot holds another view.
        Adapter recyclerAdapter = ((RecyclerView) binding.third).getAdapter();
        if (recyclerAdapter != null) {
          recyclerAdapter.notifyDataSetChanged();
        }
      }
    } else {
      MediaGridAdapter adapter = (MediaGridAdapter) this.adapterRef;
      Intrinsics.checkNotNullParameter(adapter, "$adapter");
      AlbumFragment fragment = (AlbumFragment) this.fragmentRef;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(list, "images");
      adapter.submitList(list);
      if (fragment.applyDisplayMode()) {
        AlbumBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        Adapter recyclerAdapter = binding.recyclerView.getAdapter();
        if (recyclerAdapter != null) {
          recyclerAdapter.notifyDataSetChanged();
        }
      }
    }
  }
}

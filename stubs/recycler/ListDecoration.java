// Stand-in for androidx.recyclerview's RecyclerView.ItemDecoration: the real one.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ListDecoration extends RecyclerView.ItemDecoration {
}

/*
 * Inflates the album screen's layout and resolves its list, buttons and selection text once into
 * final fields, which the fragment reads instead of searching the tree again. getRoot hands back
 * whatever view inflate returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ixrenia.common.R;

/** fragment_album: the bar of album actions and the cells. */
public final class AlbumBinding implements ViewBinding {
    public final View rootView;
    public final RecyclerView recyclerView;
    public final Button displayModeButton;
    public final TextView selectionText;
    public final Button selectAllButton;
    public final Button emptyButton;
    public final Button deleteButton;

    private AlbumBinding(View rootView) {
        this.rootView = rootView;
        // Unlike PinViewBinding.bind, these lookups are unchecked, so an id missing from the
        // layout leaves its field null.
        this.recyclerView = rootView.findViewById(R.id.album_list);
        this.displayModeButton = rootView.findViewById(R.id.album_display_mode);
        this.selectionText = rootView.findViewById(R.id.album_selection_text);
        this.selectAllButton = rootView.findViewById(R.id.album_select_all);
        this.emptyButton = rootView.findViewById(R.id.album_empty);
        this.deleteButton = rootView.findViewById(R.id.album_delete);
    }

    public static AlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent even when not attaching lets the inflater build the root's layout params
        // from it.
        return new AlbumBinding(inflater.inflate(R.layout.fragment_album, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Base binding for every timeline row type; it keeps only the row root, which subclass bind
 * methods pass up and getRoot returns.
 */
package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** A timeline row's views; the spacer row has only its root. */
public class TimelineItemBinding implements ViewBinding {
    public final View rootView;

    public TimelineItemBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

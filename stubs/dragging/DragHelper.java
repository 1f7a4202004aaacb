// Stand-in for androidx.customview's ViewDragHelper: holds the real one.
package dragging;

import androidx.customview.widget.ViewDragHelper;

public class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** continueSettling(true): whether the view is still settling. */
    public boolean continueSettling() {
        return helper.continueSettling(true);
    }
}

// Stand-in for the members of Material's SideSheetBehavior (com.google.android.material.sidesheet) that its settling
// tracker reads, all private there: the drag helper, the state and setStateInternal.
package sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior {
    public static final int STATE_SETTLING = com.google.android.material.sidesheet.SideSheetBehavior.STATE_SETTLING;

    public ViewDragHelper viewDragHelper;
    public int state;

    /**
     * Only stores the state; Material's version also notifies state callbacks.
     */
    public void setStateInternal(int state) {
        this.state = state;
    }
}

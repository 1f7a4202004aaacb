// Stand-in for the members of Material's SideSheetBehavior (com.google.android.material.sidesheet) that its settling
// tracker reads, all private there: the drag helper, the state and setStateInternal.
package sidesheet;

import dragging.DragHelper;

public class SideSheetBehavior {
    public DragHelper M;
    public int L;

    /** setStateInternal */
    public void x(int state) {
        L = state;
    }
}

// Stand-in for Material's SideSheetBehavior.StateSettlingTracker (com.google.android.material.sidesheet).
package sidesheet;

public abstract class SideSheetTask {
    public boolean posted;
    public Object behavior;
    public int targetState;

    /**
     * Abstract in this stub, whereas Material's StateSettlingTracker implements this method
     * itself.
     */
    public abstract void continueSettlingToState(int state);
}

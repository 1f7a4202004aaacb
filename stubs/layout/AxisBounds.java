// Stand-in for Material's package-private CarouselOrientationHelper (com.google.android.material.carousel): the parent
// bounds along one axis (RecyclerView.HORIZONTAL 0 or VERTICAL 1).
package layout;

public abstract class AxisBounds {
    public final int axis;

    public AxisBounds(int axis, int kind) {
        this.axis = axis;
    }

    public abstract int getParentBottom();

    public abstract int getParentLeft();

    public abstract int getParentRight();

    public abstract int getParentStart();

    public abstract int getParentTop();
}

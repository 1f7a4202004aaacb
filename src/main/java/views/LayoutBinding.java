/*
 * Immutable holder for a layout root and five further values, typed as Object and set once in the
 * constructor. Readers must cast each slot to whatever its builder placed there.
 */
package views;

/**
 * A layout's views in fixed slots: root, then first to fifth. What each slot holds is said by the
 * code that builds it (LayoutAlbumItemBinding, TimelineFragment); an unused slot is null.
 */
public class LayoutBinding {
    public final Object root;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public LayoutBinding(Object root, Object first, Object second, Object third, Object fourth, Object fifth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}

/*
 * Pairs the reflow layout's FrameLayout root with its ViewPager2; getRoot returns the FrameLayout
 * type itself, so callers need no cast.
 */
package app.databinding;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** The views of layout reflow, as ReflowFragment looks them up. */
public final class ReflowBinding implements ViewBinding {
    /**
     * Both fields are final and set once by the constructor.
     */
    public final FrameLayout rootView;
    /** reflow_pager. */
    public final ViewPager2 pager;

    /** kind: ReflowFragment passes 21; nothing reads it. */
    public ReflowBinding(FrameLayout rootView, int kind, ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

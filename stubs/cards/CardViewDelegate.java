// Stand-in for androidx.cardview's package-private CardViewDelegate: the card's background and view, and its shadow padding.
package cards;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CardViewDelegate {
    public Drawable background;
    public Object view;
    public final Rect shadowPadding = new Rect();

    public void setShadowPadding(int left, int top, int right, int bottom) {
        shadowPadding.set(left, top, right, bottom);
    }
}

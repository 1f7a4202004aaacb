// Stand-in for androidx.cardview's package-private RoundRectDrawable: a rounded rectangle inset by its padding.
package rounded;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Unlike cardview's class, bounds changes don't call updateBounds, and the paint stays Paint's
 * default black instead of a background color.
 */
public class RoundRectDrawable extends Drawable {
    public float inset;
    public boolean compatPadding;
    public boolean cornerOverlap;
    public float cornerRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();

    /** Null means the current bounds; with compat padding they shrink by the shadow padding. */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsI.set(bounds);
        if (compatPadding) {
            boundsI.inset((int) Math.ceil(RoundRectPadding.horizontalPadding(inset, cornerRadius, cornerOverlap)),
                    (int) Math.ceil(RoundRectPadding.verticalPadding(inset, cornerRadius, cornerOverlap)));
        }
        boundsF.set(boundsI);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Cardview's class returns TRANSLUCENT.
        return PixelFormat.OPAQUE;
    }
}

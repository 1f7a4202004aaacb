/*
 * Item decoration that draws one line per debug item across the carousel. Each line is coloured by
 * a per-channel blend from magenta toward blue and drawn across the scroll axis within the
 * parent's padding. The stroke width comes from a Material dimension on each draw.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Debug line decoration used to show lines on the carousel at each item boundary. */
public final class DebugLinesDecoration extends RecyclerView.ItemDecoration {

  public final Paint linePaint;
  /**
   * This is created as an unmodifiable list, so no entries can be added through this field.
   */
  public final List debugItems;

  public DebugLinesDecoration() {
    this.linePaint = new Paint();
    this.debugItems = Collections.unmodifiableList(new ArrayList());

    this.linePaint.setStrokeWidth(5.0F);
    this.linePaint.setColor(Color.MAGENTA);
  }

  @Override
  public final void onDraw(final Canvas canvas, final RecyclerView parent) {
    // Resolved on every draw, this replaces the 5.0F width set in the constructor.
    this.linePaint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));

    for (DebugItem item : (List<DebugItem>) this.debugItems) {
      item.getClass();
      int left = Color.MAGENTA;
      // Each channel is (1 - ratio) times magenta plus ratio times blue. With ratio 0 the colour
      // stays magenta: alpha 255, red 255, green 0, blue 255. At 0.5, red would be 127.5.
      float ratio = 0.0F;
      int right = Color.BLUE;
      float remainderRatio = 1.0F - ratio;
      left = Color.alpha(left);
      float a = remainderRatio * (float)left;
      right = Color.alpha(right);
      a += (float)right * ratio;
      left = Color.red(Color.MAGENTA);
      float r = remainderRatio * (float)left;
      right = Color.red(Color.BLUE);
      r += (float)right * ratio;
      left = Color.green(Color.MAGENTA);
      float g = remainderRatio * (float)left;
      right = Color.green(Color.BLUE);
      g += (float)right * ratio;
      left = Color.blue(Color.MAGENTA);
      float b = remainderRatio * (float)left;
      right = Color.blue(Color.BLUE);
      b += ratio * (float)right;
      // The casts truncate rather than round, so 127.5 becomes 127.
      left = (int)a;
      right = (int)r;
      int greenValue = (int)g;
      int blueValue = (int)b;
      this.linePaint.setColor(Color.argb(left, right, greenValue, blueValue));
      // If isHorizontal() is true, the line runs at x = 0 from the parent's top to its bottom. Otherwise it
      // runs at y = 0 from the parent's left to its right.
      if (((CarouselLayoutManager)parent.getLayoutManager()).isHorizontal()) {
        // The orientation-1 helper gives top as the top padding and bottom as height minus bottom
        // padding, keeping the line inside the vertical padding.
        float top = new CarouselAxisHelper((CarouselLayoutManager)parent.getLayoutManager(), 1).getParentTop();
        float bottom = new CarouselAxisHelper((CarouselLayoutManager)parent.getLayoutManager(), 1).getParentBottom();
        item.getClass();
        canvas.drawLine(0.0F, top, 0.0F, bottom, this.linePaint);
      } else {
        // The orientation-0 helper gives left as the left padding and right as width minus right
        // padding.
        float start = new CarouselAxisHelper((CarouselLayoutManager)parent.getLayoutManager(), 0).getParentLeft();
        float end = new CarouselAxisHelper((CarouselLayoutManager)parent.getLayoutManager(), 0).getParentRight();
        item.getClass();
        canvas.drawLine(start, 0.0F, end, 0.0F, this.linePaint);
      }
    }
  }
}

/*
 * Edge positions of the carousel's parent along one of two orientations, read afresh on every call
 * from the CarouselLayoutManager's size and padding. Orientation 0 insets only the left and right
 * edges, and any other orientation insets only the top and bottom.
 */
package app.carousel;

import layout.AxisBounds;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

/** Parent bounds of a carousel along one orientation. */
public final class CarouselAxisHelper extends AxisBounds {
  public final int orientation;
  public final CarouselLayoutManager layoutManager;

  public CarouselAxisHelper(CarouselLayoutManager manager, int orientation) {
    // Orientation 1 maps to RecyclerView.HORIZONTAL for the base class, and every other value maps
    // to VERTICAL.
    super(orientation == 1 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, 3);
    this.orientation = orientation;
    this.layoutManager = manager;
  }

  @Override
  public final int getParentBottom() {
    int value;
    switch(this.orientation) {
      case 0:
        value = this.layoutManager.getHeight();
        break;
      default:
        // Height 800 with bottom padding 40 gives 760 here, but 800 for orientation 0.
        value = this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
    }

    return value;
  }

  @Override
  public final int getParentLeft() {
    int value;
    switch(this.orientation) {
      case 0:
        value = this.layoutManager.getPaddingLeft();
        break;
      default:
        // Other orientations ignore the left padding, while orientation 0 with left padding 16
        // returns 16.
        value = 0;
    }

    return value;
  }

  @Override
  public final int getParentRight() {
    int value;
    switch(this.orientation) {
      case 0:
        value = this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
        break;
      default:
        // Width 1080 with right padding 24 gives 1056 for orientation 0 and 1080 otherwise.
        value = this.layoutManager.getWidth();
    }

    return value;
  }

  /**
   * Orientation 0 always starts at 0. Other orientations start at the full width when getLayoutDirection() is
   * RTL, and at 0 otherwise.
   */
  @Override
  public final int getParentStart() {
    int value;
    switch(this.orientation) {
      case 0:
        value = 0;
        break;
      default:
        if (this.layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
          value = this.layoutManager.getWidth();
        } else {
          value = 0;
        }
    }

    return value;
  }

  @Override
  public final int getParentTop() {
    int value;
    switch(this.orientation) {
      case 0:
        value = 0;
        break;
      default:
        // This mirrors the bottom edge: only orientations other than 0 inset by the top padding.
        value = this.layoutManager.getPaddingTop();
    }

    return value;
  }
}

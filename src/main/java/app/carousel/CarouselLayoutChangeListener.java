/*
 * Layout-change listener that schedules follow-up work for a carousel's CarouselLayoutManager on
 * the view's message queue when the carousel's bounds change.
 */
package app.carousel;

import app.media.render.RunnableTask;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

/** Perform updates as size changes. */
public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
  public final CarouselLayoutManager carouselLayoutManager;

  public CarouselLayoutChangeListener(final CarouselLayoutManager carouselLayoutManager) {
    this.carouselLayoutManager = carouselLayoutManager;
  }

  @Override
  public final void onLayoutChange(
          final View view,
          final int left,
          final int top,
          final int right,
          final int bottom,
          final int oldLeft,
          final int oldTop,
          final int oldRight,
          final int oldBottom) {
    // Any single changed edge triggers the work, and a layout pass with identical bounds does
    // nothing.
    if (left != oldLeft
        || top != oldTop
        || right != oldRight
        || bottom != oldBottom) {
      // getClass throws NullPointerException on a null manager before anything is posted.
      this.carouselLayoutManager.getClass();
      // Posting runs the task later on the UI thread instead of inside this layout callback.
      view.post(new RunnableTask(17, this.carouselLayoutManager));
    }
  }
}

/*
 * Binds the content area inside the app bar. Both of its children are optional, so bind never
 * reports a missing view and leaves absent ones as null fields. There is no inflate;
 * AppBarMainBinding.bind calls bind on the included view.
 */
package com.gardanex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardanex.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding for layout/content_main.xml, included by app_bar_main.xml. */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** Filled by AppActivity.showBottomActionBar with the bottom_action_bar layout. */
  @Nullable
  public final FrameLayout bottomActionBar;

  /**
   * Null when the layout has no bottom navigation, so callers must check before use.
   */
  @Nullable
  public final BottomNavigationView bottomNavView;

  private ContentMainBinding(@NonNull LinearLayout rootView, @Nullable FrameLayout bottomActionBar,
      @Nullable BottomNavigationView bottomNavView) {
    this.rootView = rootView;
    this.bottomActionBar = bottomActionBar;
    this.bottomNavView = bottomNavView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    FrameLayout bottomActionBar = ViewBindings.findChildViewById(rootView, R.id.bottom_action_bar);
    BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, R.id.bottom_nav_view);
    // Only the root's type is enforced: a root other than LinearLayout throws ClassCastException.
    return new ContentMainBinding((LinearLayout) rootView, bottomActionBar, bottomNavView);
  }
}

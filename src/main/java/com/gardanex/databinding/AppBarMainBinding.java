/*
 * Binds the app bar layout that the main activity includes. It requires the content area and the
 * toolbar, and takes the hint text and speed dial only when the layout has them. The nested
 * content area is bound at once through ContentMainBinding, so one bind call covers the whole
 * subtree.
 */
package com.gardanex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardanex.R;
import com.leinardi.android.speeddial.SpeedDialView;

/** Binding for layout/app_bar_main.xml, included by activity_main.xml. */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentMainBinding contentMain;

  @Nullable
  public final TextView hintText;

  @Nullable
  public final SpeedDialView speedDial;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull ContentMainBinding contentMain,
      @Nullable TextView hintText, @Nullable SpeedDialView speedDial, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.hintText = hintText;
    this.speedDial = speedDial;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // id always holds the last required id looked up, so the shared error path after the block
    // names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw.
    // content_main is checked before toolbar, so if both are missing the message names
    // content_main.
    missingId: {
      id = R.id.content_main;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      ContentMainBinding binding_contentMain = ContentMainBinding.bind(contentMain);

      // These two are optional: a layout without them yields null fields and no error.
      TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
      SpeedDialView speedDial = ViewBindings.findChildViewById(rootView, R.id.speed_dial);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarMainBinding((CoordinatorLayout) rootView, binding_contentMain, hintText, speedDial, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

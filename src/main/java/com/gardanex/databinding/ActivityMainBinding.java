/*
 * Binds the main activity's root layout. inflate builds the view tree with no parent. bind then
 * finds the included app bar and wraps it in an AppBarMainBinding, which binds its own children in
 * turn. The binding holds only references found once at bind time, and callers reach nested views
 * through appBarMain.
 */
package com.gardanex.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardanex.R;
import com.google.android.material.navigation.NavigationView;

/** Binding for layout/activity_main.xml. That layout has no drawer, so drawerLayout and navView are null. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarMainBinding appBarMain;

  @Nullable
  public final DrawerLayout drawerLayout;

  @Nullable
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarMainBinding appBarMain,
      @Nullable DrawerLayout drawerLayout, @Nullable NavigationView navView) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add getRoot to a window or parent itself.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id = R.id.app_bar_main;
    View appBarMain = ViewBindings.findChildViewById(rootView, id);
    if (appBarMain == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName gives the full package, type and entry name, so a layout without the app
      // bar reports which view it lacks.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to CoordinatorLayout, so a layout with another root type fails here with
    // ClassCastException.
    return new ActivityMainBinding((CoordinatorLayout) rootView, AppBarMainBinding.bind(appBarMain), null, null);
  }
}

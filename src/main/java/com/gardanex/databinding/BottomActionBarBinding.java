/*
 * Binds the bar of three image buttons that act on a selection. All three are required, and bind
 * fails on the first one the layout lacks. inflate creates the bar with no parent, so whoever uses
 * it attaches the root itself.
 */
package com.gardanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardanex.R;

/** Binding for layout/bottom_action_bar.xml: share, open (move to an album) and delete. */
public final class BottomActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonDelete;

  @NonNull
  public final ImageButton buttonOpen;

  @NonNull
  public final ImageButton buttonShare;

  private BottomActionBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonDelete,
      @NonNull ImageButton buttonOpen, @NonNull ImageButton buttonShare) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonOpen = buttonOpen;
    this.buttonShare = buttonShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the buttons show only once getRoot has been added to a container.
    View root = inflater.inflate(R.layout.bottom_action_bar, null, false);
    return bind(root);
  }

  @NonNull
  public static BottomActionBarBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the throw below names the missing button. For example, with
    // button_open absent the message names button_open, and button_share is never looked up.
    int id;
    missingId: {
      id = R.id.button_delete;
      ImageButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_open;
      ImageButton buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.button_share;
      ImageButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new BottomActionBarBinding((LinearLayout) rootView, buttonDelete, buttonOpen, buttonShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

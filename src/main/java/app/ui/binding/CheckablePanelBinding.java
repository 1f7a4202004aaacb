/*
 * Holds the views of one panel for typed access: a ConstraintLayout root, a CheckBox, a caption
 * TextView, an ImageView icon and a ConstraintLayout Group. Nothing here looks views up, so every
 * reference comes straight from the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Arguments arrive as checkBox, group, icon, caption, not in field order. getRoot() always returns the
 * ConstraintLayout root.
 */
public final class CheckablePanelBinding implements ViewBinding {
   public final ConstraintLayout root;
   public final TextView caption;
   public final CheckBox checkBox;
   /**
    * A ConstraintLayout Group sets visibility on all the views it references at once, so hiding it
    * can hide several children of the root together.
    */
   public final Group group;
   public final ImageView icon;

   public CheckablePanelBinding(ConstraintLayout root, CheckBox checkBox, Group group, ImageView icon, TextView caption) {
      this.root = root;
      this.checkBox = checkBox;
      this.group = group;
      this.icon = icon;
      this.caption = caption;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}

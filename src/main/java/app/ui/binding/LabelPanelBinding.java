package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Both fields are final and set only in the constructor. getRoot() returns root.
 */
public final class LabelPanelBinding implements ViewBinding {
   public final ConstraintLayout root;
   public final TextView label;

   public LabelPanelBinding(ConstraintLayout root, TextView label) {
      this.root = root;
      this.label = label;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}

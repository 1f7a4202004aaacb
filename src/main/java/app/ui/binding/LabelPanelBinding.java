package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Both fields are final and set only in the constructor. b() returns root.
 */
public final class LabelPanelBinding implements Y0.a_2 {
   public final ConstraintLayout root;
   public final TextView label;

   public LabelPanelBinding(ConstraintLayout root, TextView label) {
      this.root = root;
      this.label = label;
   }

   @Override
   public final View b() {
      return this.root;
   }
}

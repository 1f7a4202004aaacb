package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds no child views. kind is kept as given, and getRoot() returns root for every value.
 */
public final class SimpleListBinding implements ViewBinding {
    public final int kind;
   public final ConstraintLayout root;

   public SimpleListBinding(ConstraintLayout root, int kind) {
      this.kind = kind;
      this.root = root;
   }

   @Override
   public final View getRoot() {
      switch (this.kind){
         case 0:
            return this.root;

         default:
            return this.root;
      }

   }
}

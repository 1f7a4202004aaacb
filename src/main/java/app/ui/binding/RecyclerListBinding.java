/*
 * Holds a ConstraintLayout root and its RecyclerView for a list screen. All three fields are final
 * and assigned once in the constructor, and getRoot hands the root to the view-binding caller.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
    public final int kind;
   public final ConstraintLayout root;
   /**
    * Set from the constructor argument without checks, so a null passed in stays null.
    */
   public final RecyclerView recyclerView;

   /**
    * kind is stored as given, and getRoot() returns root whatever its value.
    */
   public RecyclerListBinding(ConstraintLayout root, RecyclerView recyclerView, int kind) {
      this.kind = kind;
      this.root = root;
      this.recyclerView = recyclerView;
   }

   @Override
   public final View getRoot() {
      switch (kind){

         case 0:
          return this.root;

         default:
             return this.root;
      }
   }
}

package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * kind is stored as given, and b() returns root whatever its value.
 */
public final class RecyclerGridBinding implements Y0.a_2 {
    public final int kind;
   public final ConstraintLayout root;
   public final RecyclerView recyclerView;

   public RecyclerGridBinding(ConstraintLayout root, RecyclerView recyclerView, int kind) {
      this.kind = kind;
      this.root = root;
      this.recyclerView = recyclerView;
   }

   @Override
   public final View b() {
      switch (this.kind){

         case 0:
            return this.root;

         default:
            return this.root;
      }

   }
}

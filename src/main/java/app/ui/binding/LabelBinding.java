/*
 * Binds a settings row that holds a single TextView inside a ConstraintLayout root. bind looks
 * that label up by id and throws when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardanex.R;

public final class LabelBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout root;
   public final TextView label;

   public LabelBinding(ConstraintLayout root, TextView label) {
      this.root = root;
      this.label = label;
   }

   /**
    * Throws NullPointerException naming settings_label when the child is absent. The cast of view
    * to ConstraintLayout throws ClassCastException when the root has another type.
    */
   public static LabelBinding bind(View view) {
      TextView label = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.settings_label);
      if (label != null) {
         return new LabelBinding((ConstraintLayout) view, label);
      } else {
         String resourceName = view.getResources().getResourceName(R.id.settings_label);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}

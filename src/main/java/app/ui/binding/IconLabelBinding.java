/*
 * Binds a settings row made of a title, a detail line and an Iconics icon inside a
 * ConstraintLayout. The static bind method looks each child up by resource id and fails fast with
 * the id's resource name when one is absent. The constructor only stores references, for callers
 * that already hold the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardanex.R;
import com.mikepenz.iconics.view.IconicsImageView;

public final class IconLabelBinding implements androidx.viewbinding.ViewBinding {
   public final IconicsImageView iconView;
   public final TextView detailText;
   public final ConstraintLayout root;
   public final TextView titleText;

   public IconLabelBinding(ConstraintLayout root, TextView titleText, IconicsImageView iconView, TextView detailText) {
      this.root = root;
      this.titleText = titleText;
      this.iconView = iconView;
      this.detailText = detailText;
   }

   /**
    * Looks children up in a fixed order: title, icon, detail. The first missing id stops the
    * search. For example, with the title present and the icon absent, the message names
    * settings_icon and detail is never searched. view must itself be a ConstraintLayout, or the
    * cast throws ClassCastException.
    */
   public static IconLabelBinding bind(View view) {
      int missingId;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.settings_title);
      if (titleText != null) {
         IconicsImageView iconView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.settings_icon);
         if (iconView != null) {
            TextView detailText = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.settings_detail);
            if (detailText != null) {
               return new IconLabelBinding((ConstraintLayout) view, titleText, iconView, detailText);
            }

            missingId = R.id.settings_detail;
         } else {
            missingId = R.id.settings_icon;
         }
      } else {
         missingId = R.id.settings_title;
      }

      // getResourceName turns the numeric id into its readable name for the error message.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}

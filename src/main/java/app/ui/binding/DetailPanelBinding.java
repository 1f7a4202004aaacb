/*
 * Holds nineteen references to the views of one detail panel: the ConstraintLayout root, text
 * views, buttons, a LinearLayout and a ProgressBar. Callers reach the views through the final
 * fields, and getRoot returns the root. Nothing here looks views up, so the caller supplies every
 * reference.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DetailPanelBinding implements ViewBinding {
   public final MaterialButton actionButton;
   public final TextView detailText;
   public final LinearLayout detailsLayout;
   public final TextView footerText;
   public final TextView hintText;
   public final Button helpButton;
   public final TextView labelText;
   public final ProgressBar loadingBar;
   public final ConstraintLayout root;
   public final TextView subtitleText;
   public final MaterialButton secondaryButton;
   public final TextView extraText;
   public final TextView noteText;
   public final MaterialButton confirmButton;
   public final MaterialButton cancelButton;
   public final TextView summaryText;
   public final TextView titleText;
   public final TextView statusText;
   public final TextView valueText;

   /**
    * Parameters follow the layout's order, not the order of the field declarations. Eleven
    * parameters are TextViews and four are MaterialButtons, so two same-typed arguments passed in
    * the wrong places still compile and quietly bind the wrong views. helpButton is a plain
    * Button, not a MaterialButton.
    */
   public DetailPanelBinding(ConstraintLayout root, TextView titleText, TextView subtitleText, LinearLayout detailsLayout, TextView detailText, MaterialButton actionButton, TextView statusText, TextView valueText, MaterialButton secondaryButton, TextView noteText, TextView hintText, MaterialButton confirmButton, TextView labelText, TextView summaryText, MaterialButton cancelButton, TextView footerText, Button helpButton, TextView extraText, ProgressBar loadingBar) {
      this.root = root;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.detailsLayout = detailsLayout;
      this.detailText = detailText;
      this.actionButton = actionButton;
      this.statusText = statusText;
      this.valueText = valueText;
      this.secondaryButton = secondaryButton;
      this.noteText = noteText;
      this.hintText = hintText;
      this.confirmButton = confirmButton;
      this.labelText = labelText;
      this.summaryText = summaryText;
      this.cancelButton = cancelButton;
      this.footerText = footerText;
      this.helpButton = helpButton;
      this.extraText = extraText;
      this.loadingBar = loadingBar;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}

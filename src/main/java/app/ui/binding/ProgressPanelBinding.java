/*
 * Holds the view references for either of two progress panels in untyped Object fields. Which
 * constructor ran fixes the concrete type behind each field. Callers must cast each field to the
 * type that matches kind before use.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

// Shared by two layouts; kind tells which constructor filled the fields.
public final class ProgressPanelBinding implements ViewBinding {
   /**
    * 0 means the Button and ProgressBar constructor ran, 1 means the Material progress-indicator
    * constructor ran, and 2 means the no-argument constructor ran.
    */
   public final int kind;
   public Object root;
   public Object primaryView;
   public Object primaryLayout;
   public Object primaryButton;
   public Object primaryText;
   public Object secondaryLayout;
   public Object secondaryView;
   public Object tertiaryLayout;
   public Object secondaryButton;
   public Object tertiaryView;
   public Object tertiaryButton;
   public Object statusView;
   public Object secondaryText;
   public Object footerView;

   /**
    * With kind 2, every view field stays null, and getRoot then returns null.
    */
   public ProgressPanelBinding() {
      this.kind = 2;
   }

   /**
    * Here primaryView, secondaryView, primaryButton, secondaryButton and tertiaryButton are
    * Buttons, statusView is a ProgressBar, and tertiaryView and footerView are LinearLayouts.
    */
   public ProgressPanelBinding(ConstraintLayout root, Button primaryView, LinearLayout primaryLayout, Button primaryButton, TextView primaryText, LinearLayout secondaryLayout, Button secondaryView, LinearLayout tertiaryLayout, Button secondaryButton, LinearLayout tertiaryView, Button tertiaryButton, ProgressBar statusView, TextView secondaryText, LinearLayout footerView) {
      this.kind = 0;
      this.root = root;
      this.primaryView = primaryView;
      this.primaryLayout = primaryLayout;
      this.primaryButton = primaryButton;
      this.primaryText = primaryText;
      this.secondaryLayout = secondaryLayout;
      this.secondaryView = secondaryView;
      this.tertiaryLayout = tertiaryLayout;
      this.secondaryButton = secondaryButton;
      this.tertiaryView = tertiaryView;
      this.tertiaryButton = tertiaryButton;
      this.statusView = statusView;
      this.secondaryText = secondaryText;
      this.footerView = footerView;
   }

   /**
    * Parameter order differs from the kind 0 constructor. In this layout primaryView and
    * secondaryView are LinearProgressIndicators, the three buttons are MaterialButtons, and
    * tertiaryView, footerView and statusView are TextViews.
    */
   public ProgressPanelBinding(ConstraintLayout root, LinearProgressIndicator primaryView, TextView primaryText, MaterialButton primaryButton, LinearLayout primaryLayout, LinearProgressIndicator secondaryView, TextView secondaryText, MaterialButton secondaryButton, MaterialButton tertiaryButton, LinearLayout secondaryLayout, TextView tertiaryView, TextView footerView, TextView statusView, LinearLayout tertiaryLayout) {
      this.kind = 1;
      this.root = root;
      this.primaryView = primaryView;
      this.primaryText = primaryText;
      this.primaryButton = primaryButton;
      this.primaryLayout = primaryLayout;
      this.secondaryView = secondaryView;
      this.secondaryText = secondaryText;
      this.secondaryButton = secondaryButton;
      this.tertiaryButton = tertiaryButton;
      this.secondaryLayout = secondaryLayout;
      this.tertiaryView = tertiaryView;
      this.footerView = footerView;
      this.statusView = statusView;
      this.tertiaryLayout = tertiaryLayout;
   }

   @Override
   public View getRoot() {
      // Both branches return root, so kind does not change the result. For kind 2 the null root is
      // returned, because casting null does not throw.
      switch (this.kind) {
         case 0:
            return (ConstraintLayout) this.root;

         default:
            return (ConstraintLayout) this.root;
      }
   }
}

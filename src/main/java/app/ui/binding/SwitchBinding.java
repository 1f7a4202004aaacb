/*
 * Holds the views of a settings switch row, found by ID under the row's root, so callers reach the
 * title and switch without their own lookups; getRoot hands back the root for the ViewBinding
 * contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.gardanex.R;

/** A settings row with a switch (layout settings_item_switch). */
public final class SwitchBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleText;
    public final SwitchMaterial switchView;

    public SwitchBinding(ConstraintLayout root, TextView titleText, SwitchMaterial switchView) {
        this.root = root;
        this.titleText = titleText;
        this.switchView = switchView;
    }

    /** view must be the row's ConstraintLayout; a missing child throws, naming it. */
    public static SwitchBinding bind(View view) {
        // missingId always holds the ID looked up last, the title first and then the switch, so
        // the exception below names whichever lookup came back null.
        int missingId = R.id.settings_switch_title;
        TextView titleText = ViewBindings.findChildViewById(view, missingId);
        if (titleText != null) {
            missingId = R.id.settings_switch;
            SwitchMaterial switchView = ViewBindings.findChildViewById(view, missingId);
            if (switchView != null) {
                // The cast throws if the row's root is not a ConstraintLayout.
                return new SwitchBinding((ConstraintLayout) view, titleText, switchView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

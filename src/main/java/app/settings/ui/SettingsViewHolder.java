/*
 * Pairs a settings row view with the view binding that its SettingsRow kind calls for, so the
 * adapter can reach the row's views by kind.
 */
package app.settings.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.IconLabelBinding;
import app.ui.binding.LabelBinding;
import app.ui.binding.SwitchBinding;

/** A settings row with the binding of its kind; the trailing row binds no views. */
public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final SettingsRow row;
    public final ViewBinding binding;

    public SettingsViewHolder(View view, SettingsRow row) {
        super(view);
        this.row = row;
        switch (row) {
            case HEADER:
                this.binding = LabelBinding.bind(view);
                break;
            case ITEM:
                this.binding = IconLabelBinding.bind(view);
                break;
            case SWITCH:
                this.binding = SwitchBinding.bind(view);
                break;
            default:
                // ViewBinding has a single method, so this lambda is a binding whose root is the
                // view itself, for row kinds that have no child views to reach.
                this.binding = () -> view;
                break;
        }
    }
}

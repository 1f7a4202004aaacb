package app.settings.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.AdminUserBinding;

public final class AdminUserViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;

    public final AdminUserBinding binding;

    /**
     * Looks up each child view in turn. missingId always holds the ID being looked up, so the
     * exception names the first view that was not found.
     */
    public AdminUserViewHolder(View view) {
        super(view);
        this.rootView = view;
        int missingId = 2131361904;
        TextView accountView = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (accountView != null) {
            missingId = 2131361905;
            TextView channelView = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (channelView != null) {
                missingId = 2131361906;
                TextView createdView = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (createdView != null) {
                    missingId = 2131361907;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(view, missingId);
                    if (nameView != null) {
                        missingId = 2131361908;
                        TextView nicknameView = (TextView) ViewBindings.findChildViewById(view, missingId);
                        if (nicknameView != null) {
                            missingId = 2131361909;
                            TextView userDaysView = (TextView) ViewBindings.findChildViewById(view, missingId);
                            if (userDaysView != null) {
                                // The layout's root view must be a ConstraintLayout for this cast
                                // to succeed.
                                this.binding = new AdminUserBinding((ConstraintLayout) view, accountView, channelView, createdView, nameView, nicknameView, userDaysView);
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}

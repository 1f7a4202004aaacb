/*
 * Holds one admin user row and builds its AdminUserBinding by finding six required child TextViews
 * in the inflated item view. The lookups run in a fixed order, and the first one that fails stops
 * the chain. The constructor then throws a NullPointerException naming that view's resource id, so
 * a holder never exists without a complete binding.
 */
package app.settings.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.AdminUserBinding;
import com.gardanex.R;

public final class AdminUserViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;

    public final AdminUserBinding binding;

    public AdminUserViewHolder(View view) {
        super(view);
        this.rootView = view;
        // missingId holds the id currently being looked up, so when the chain stops it names the
        // first view that was not found.
        int missingId = R.id.admin_user_account;
        TextView accountView = ViewBindings.findChildViewById(view, missingId);
        if (accountView != null) {
            missingId = R.id.admin_user_vip_role;
            TextView vipRoleView = ViewBindings.findChildViewById(view, missingId);
            if (vipRoleView != null) {
                missingId = R.id.admin_user_created;
                TextView createdView = ViewBindings.findChildViewById(view, missingId);
                if (createdView != null) {
                    missingId = R.id.admin_user_last_login;
                    TextView lastLoginView = ViewBindings.findChildViewById(view, missingId);
                    if (lastLoginView != null) {
                        missingId = R.id.admin_user_channel;
                        TextView channelView = ViewBindings.findChildViewById(view, missingId);
                        if (channelView != null) {
                            missingId = R.id.admin_user_days;
                            TextView userDaysView = ViewBindings.findChildViewById(view, missingId);
                            if (userDaysView != null) {
                                // The root view is cast to ConstraintLayout, so the item layout's
                                // root must be one.
                                this.binding = new AdminUserBinding((ConstraintLayout) view, accountView, vipRoleView, createdView, lastLoginView, channelView, userDaysView);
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

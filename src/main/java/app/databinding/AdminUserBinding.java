/*
 * Holds the six text views of one admin list row next to their ConstraintLayout root. It looks
 * nothing up itself, so whoever constructs it must pass views from the same inflated row, and
 * getRoot hands back that root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The admin list's row (layout admin_user_item); AdminUserViewHolder looks its views up. */
public final class AdminUserBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView accountView;
    public final TextView vipRoleView;
    public final TextView createdView;
    public final TextView lastLoginView;
    public final TextView channelView;
    public final TextView userDaysView;

    /**
     * Arguments are taken in field order: account, VIP role, created, last login, channel, user
     * days.
     */
    public AdminUserBinding(ConstraintLayout rootView, TextView accountView, TextView vipRoleView, TextView createdView,
            TextView lastLoginView, TextView channelView, TextView userDaysView) {
        this.rootView = rootView;
        this.accountView = accountView;
        this.vipRoleView = vipRoleView;
        this.createdView = createdView;
        this.lastLoginView = lastLoginView;
        this.channelView = channelView;
        this.userDaysView = userDaysView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

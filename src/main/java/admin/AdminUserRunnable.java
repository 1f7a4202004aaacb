/*
 * Applies a finished admin-user result to its fragment when run.
 */
package admin;

import app.models.ApiResultAdminUserList;

import com.ixrenia.common.ui.settings.AdminUserFragment;

/**
 * Hands the decoded admin user list (kind 9) to its screen: the rows become the fragment's users,
 * and an attached screen redraws them.
 */
public final class AdminUserRunnable implements Runnable {
    public final Object result;
    public final int kind;
    public final AdminUserFragment fragment;

    public AdminUserRunnable(Object result, int kind, AdminUserFragment fragment) {
        this.result = result;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // result must be an ApiResultAdminUserList, or the cast throws ClassCastException. users
        // is stored even when the fragment is detached, but views are touched only when isAdded.
        this.fragment.users = ((ApiResultAdminUserList) this.result).adminUsers;
        if (this.fragment.isAdded()) {
            this.fragment.updateViews();
        }
    }
}

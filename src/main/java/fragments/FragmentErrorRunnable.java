/*
 * When run, shows the stored error's message as a long toast on the admin user screen, but only
 * while the fragment is added, since requireContext throws once it is detached.
 */
package fragments;

import android.widget.Toast;

import app.models.ApiResultError;

import com.ixrenia.common.ui.settings.AdminUserFragment;

/** Shows the error of the admin user list call (kind 3) on its screen while it is attached. */
public final class FragmentErrorRunnable implements Runnable {
    public final ApiResultError error;
    public final int kind;
    public final AdminUserFragment fragment;

    public FragmentErrorRunnable(ApiResultError error, int kind, AdminUserFragment fragment) {
        this.error = error;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.isAdded()) {
            Toast.makeText(this.fragment.requireContext(), this.error.message, Toast.LENGTH_LONG).show();
        }
    }
}

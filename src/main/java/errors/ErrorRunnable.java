/*
 * Carries a kind and an untyped target; run builds one fixed format error and casts target
 * according to kind, so a target of the wrong type throws ClassCastException when it runs.
 */
package errors;

import android.widget.Toast;

import app.models.ApiResultError;

import com.ixrenia.common.ui.settings.AdminUserFragment;

import kotlin.jvm.functions.Function2;

/**
 * Reports a ResponseHandler reply that did not decode. Kind 2 hands the mode 0 callback
 * (error, null); kind 22 shows the message on the admin user screen while it is attached.
 */
public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ErrorRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ApiResultError error = new ApiResultError("API: json data format error");
        // Every kind other than 22 takes the callback branch.
        if (this.kind == 22) {
            AdminUserFragment fragment = (AdminUserFragment) this.target;
            // Once the fragment is detached the toast is skipped, since requireContext would throw
            // IllegalStateException.
            if (fragment.isAdded()) {
                Toast.makeText(fragment.requireContext(), error.message, Toast.LENGTH_LONG).show();
            }
        } else {
            ((Function2) this.target).invoke(error, null);
        }
    }
}

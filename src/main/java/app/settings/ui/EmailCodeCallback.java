/*
 * Callback that receives the error of an e-mail code request, or null on success, and updates the
 * EmailCodeFragment to match.
 */
package app.settings.ui;

import app.models.ApiResultError;

import androidx.navigation.fragment.NavHostFragment;

import com.ixrenia.common.ui.settings.EmailCodeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to an e-mail code login, link or unlink (AccountApi.verifyEmailCode): an error shows
 * on the screen, success closes it. Either way the screen takes input again. A screen that was
 * closed meanwhile is left alone.
 */
public final class EmailCodeCallback implements Function1<Object, Object> {
    public final EmailCodeFragment fragment;

    public EmailCodeCallback(EmailCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object error) {
        // A fragment no longer added has no views or nav controller to use, so the answer is
        // dropped.
        if (fragment.isAdded()) {
            if (error != null) {
                fragment.showError(((ApiResultError) error).message);
            } else {
                // Success leaves the screen by popping it off the back stack.
                NavHostFragment.findNavController(fragment).popBackStack();
            }
            // Runs for both outcomes, so the busy state always ends once an answer arrives.
            fragment.setBusy(false);
            fragment.updateViews();
        }
        return Unit.INSTANCE;
    }
}

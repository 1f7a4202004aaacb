/*
 * Handles taps on the account settings controls, choosing one of five actions by the actionType
 * given at construction. Type 0 opens a dialog asking for an account id. Types 1, 3 and any other
 * value navigate to the email-code screen with operation "login", "bind" or "remove". Type 2 signs
 * the user out in place by rewriting the shared AppState and then refreshing the fragment.
 */
package app.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.NavHostFragment;

import app.models.UserProfile;
import app.repository.AccountApi;
import app.repository.AccountApiFunction;
import app.repository.AppState;

import com.gardanex.R;
import com.ixrenia.common.ui.settings.AccountFragment;

import kotlin.Pair;

import java.util.Objects;

public final class AccountActionListener implements View.OnClickListener {
    public final int actionType;

    public final AccountFragment fragment;

    public AccountActionListener(AccountFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0:
                // The field itself is handed to AccountIdListener, not its text, because the text
                // only exists after the user types and presses OK.
                TextView input = new EditText(fragment.requireContext());
                input.setHint(fragment.getString(R.string.account_id_hint));
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext()).setTitle(fragment.getString(R.string.account_id_title)).setView(input);
                // A null listener makes Cancel just dismiss the dialog.
                builder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
                builder.setPositiveButton(fragment.getString(android.R.string.ok), new AccountIdListener(input, fragment));
                builder.show();
                return;
            case 1:
                Bundle loginArgs = BundleKt.bundleOf(new Pair<>("operation", "login"));
                NavHostFragment.findNavController(fragment).navigate(R.id.emailCodeFragment, loginArgs, null);
                return;
            case 2:
                AccountApi accountApi = AccountApi.INSTANCE;
                Context ctx = fragment.requireContext();
                AppState appState = AppState.INSTANCE;
                UserProfile user = appState.currentUser;
                // Objects.equals treats two nulls as equal, so with no current user and no stored
                // email the state is still reset to a blank profile. If the emails differ, the
                // previous current user, or a blank profile when there is none, becomes the state.
                if (Objects.equals(user != null ? user.email : null, appState.state.email)) {
                    appState.state = new UserProfile();
                } else {
                    UserProfile previousUser = appState.currentUser;
                    if (previousUser == null) {
                        previousUser = new UserProfile();
                    }
                    appState.state = previousUser;
                }
                // The clears come after the swap so that currentUser is read before it is dropped,
                // and persistState runs only after both clears.
                appState.currentUser = null;
                appState.client = null;
                appState.persistState(ctx);
                // An automatic login starts only when no token is left.
                if (appState.isTokenEmpty()) {
                    accountApi.autoLogin(ctx, new AccountApiFunction(5));
                }
                fragment.setStatusText("");
                fragment.refreshViews();
                return;
            case 3:
                Bundle bindArgs = BundleKt.bundleOf(new Pair<>("operation", "bind"));
                NavHostFragment.findNavController(fragment).navigate(R.id.emailCodeFragment, bindArgs, null);
                return;
            default:
                Bundle removeArgs = BundleKt.bundleOf(new Pair<>("operation", "remove"));
                NavHostFragment.findNavController(fragment).navigate(R.id.emailCodeFragment, removeArgs, null);
                return;
        }
    }
}

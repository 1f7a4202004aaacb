package app.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.models.UserProfile;
import app.repository.AccountApi;
import app.repository.AccountApiFunction;
import app.repository.AppState;

import com.gardanex.R;
import com.ixrenia.common.ui.settings.AccountFragment;

import kotlin.Pair;

import java.util.Objects;

/**
 * Click handler for account actions. Any actionType other than 0 to 3 navigates with the "remove"
 * operation.
 */
public final class AccountActionListener implements View.OnClickListener {
    public final int actionType;

    public final AccountFragment fragment;

    public AccountActionListener(AccountFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AccountFragment accountFragment = this.fragment;
        switch (this.actionType) {
            case 0:
                Fragment fragment = accountFragment;
                TextView textView = new EditText(fragment.requireContext());
                textView.setHint(fragment.getString(R.string.account_id_hint));
                // Input type 1 is InputType.TYPE_CLASS_TEXT.
                textView.setInputType(1);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext()).setTitle(fragment.getString(R.string.account_id_title)).setView(textView);
                builder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
                builder.setPositiveButton(fragment.getString(android.R.string.ok), new AccountIdListener(textView, accountFragment));
                builder.show();
                return;
            case 1:
                AccountFragment fragment2 = accountFragment;
                Bundle args = BundleKt.bundleOf(new Pair<>("operation", "login"));
                NavHostFragment.findNavController(fragment2).navigate(R.id.emailCodeFragment, args, null);
                return;
            case 2:
                AccountFragment fragment3 = accountFragment;
                AccountApi accountApi = AccountApi.INSTANCE;
                Context ctx = fragment3.requireContext();
                AppState appState = AppState.INSTANCE;
                UserProfile user = appState.currentUser;
                // If the current user's email equals the stored email, the stored state is reset
                // to an empty profile; this includes both emails being null. Otherwise the current
                // user, or an empty profile if there is none, becomes the state.
                if (Objects.equals(user != null ? user.email : null, appState.state.email)) {
                    appState.state = new UserProfile();
                } else {
                    UserProfile user2 = appState.currentUser;
                    if (user2 == null) {
                        user2 = new UserProfile();
                    }
                    appState.state = user2;
                }
                appState.currentUser = null;
                appState.client = null;
                // The cleared state is persisted before the token check, so the auto login only
                // runs when no token is left.
                appState.persistState(ctx);
                if (appState.isTokenEmpty()) {
                    accountApi.autoLogin(ctx, new AccountApiFunction(5));
                }
                fragment3.setStatusText("");
                fragment3.refreshViews();
                return;
            case 3:
                AccountFragment fragment4 = accountFragment;
                Bundle args2 = BundleKt.bundleOf(new Pair<>("operation", "bind"));
                NavHostFragment.findNavController(fragment4).navigate(R.id.emailCodeFragment, args2, null);
                return;
            default:
                AccountFragment fragment5 = accountFragment;
                Bundle args3 = BundleKt.bundleOf(new Pair<>("operation", "remove"));
                NavHostFragment.findNavController(fragment5).navigate(R.id.emailCodeFragment, args3, null);
                return;
        }
    }
}

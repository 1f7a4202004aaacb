/*
 * Button listener of the account-ID dialog that passes the typed text to
 * AccountFragment.restoreAccount.
 */
package app.settings.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixrenia.common.ui.settings.AccountFragment;

/** OK of the account ID dialog: restores the account with the ID typed, unless nothing was typed. */
public final class AccountIdListener implements DialogInterface.OnClickListener {
    public final TextView input;
    public final AccountFragment fragment;

    public AccountIdListener(TextView input, AccountFragment fragment) {
        this.input = input;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Surrounding spaces are trimmed, so input of only spaces counts as empty.
        String accountId = input.getText().toString().trim();
        // Empty input just lets the dialog close without a request; the button pressed is not
        // checked.
        if (!accountId.isEmpty()) {
            fragment.restoreAccount(accountId);
        }
    }
}

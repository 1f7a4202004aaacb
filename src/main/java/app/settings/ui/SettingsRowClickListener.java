/*
 * One listener class for every clickable settings row; the code given by SettingsAdapter picks the
 * action. Each click looks up the adapter's fragment, its AppActivity and its NavController, then
 * navigates, opens a dialog, saves a setting or starts a request.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.repository.AccountApi;
import app.repository.AppSettings;
import app.ui.actions.ResultHandler;

import com.gardanex.AppActivity;
import com.gardanex.R;
import com.ixrenia.common.ui.settings.SettingsFragment;

import interstitial.InterstitialAdLoader;

import kotlin.Pair;

/**
 * Click listener of a settings row, chosen by code: 0 the open vault (its password), 1 the ad
 * status (loads an ad again), 2 no vault yet and 5 a closed vault (the vault screen that the app
 * starts with), 3 the personalized-ads switch, 4 the update, 6 the account, 7 the free plan and 8
 * the membership (plans), 9 the admin user list, 10 web access, 11 cloud sync, 12 (debug) logs in
 * again, 13 the privacy policy and 14 the terms of use.
 */
public final class SettingsRowClickListener implements View.OnClickListener {
    public final SettingsAdapter adapter;
    public final int code;

    public SettingsRowClickListener(SettingsAdapter adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        SettingsFragment fragment = adapter.fragment;
        // The cast needs the fragment's host to be an AppActivity, and requireActivity throws when
        // the fragment is detached.
        AppActivity activity = (AppActivity) fragment.requireActivity();
        NavController navController = NavHostFragment.findNavController(fragment);
        switch (code) {
            case 0:
                navController.navigate(R.id.repositorySettingsPasswordFragment);
                break;
            case 1:
                InterstitialAdLoader adLoader = activity.interstitialAdLoader;
                if (adLoader != null) {
                    // A new ad load starts only when the activity has a loader.
                    adLoader.load();
                }
                // Redraws every row, the ad status among them, even when there was no loader.
                adapter.notifyDataSetChanged();
                break;
            case 2:
            case 5:
                // The destination comes from the activity, so both a missing and a closed vault
                // lead to the screen the app starts on.
                navController.navigate(activity.startDestination());
                break;
            case 3:
                // v must be the switch itself; CompoundButton toggles before onClick runs, so
                // isChecked is already the new state.
                AppSettings.DEFAULTS.personalizedAds = ((CompoundButton) v).isChecked();
                // Saved at once, so the choice persists.
                AppSettings.DEFAULTS.saveChanges(v.getContext());
                break;
            case 4:
                navController.navigate(R.id.updateFragment);
                break;
            case 6:
                navController.navigate(R.id.accountFragment);
                break;
            case 7:
            case 8:
                navController.navigate(R.id.purchaseFragment);
                break;
            case 9:
                navController.navigate(R.id.adminUserFragment);
                break;
            case 10:
                fragment.showWebAccessDialog();
                break;
            case 11:
                fragment.showCloudSyncDialog();
                break;
            case 12:
                // The outcome goes to a ResultHandler with code 12 that holds this adapter.
                AccountApi.INSTANCE.autoLogin(fragment.requireContext(), new ResultHandler(12, adapter));
                break;
            case 13:
                navController.navigate(R.id.textFileFragment, textArgs(fragment.getString(R.string.settings_privacy), "privacy-policy"));
                break;
            default:
                // The default covers code 14 and any other code, all opening the terms of use.
                navController.navigate(R.id.textFileFragment, textArgs(fragment.getString(R.string.settings_terms), "terms-of-use"));
                break;
        }
    }

    private static Bundle textArgs(String title, String item) {
        // The two arguments are the localized title and the name of the text item to show.
        return BundleKt.bundleOf(new Pair<>("title", title), new Pair<>("item", item));
    }
}

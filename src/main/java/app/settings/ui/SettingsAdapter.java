/*
 * Builds the settings screen as one flat RecyclerView list of consecutive sections: account,
 * security, subscription, membership/admin, storage, debug and about, followed by one trailing
 * row. The constructor fixes each section's row count from the open repository, blocked state,
 * role and build type. getItemViewType and onBindViewHolder both map a position to a section and a
 * row within it by subtracting earlier section sizes in the same order, so the constructor and
 * these two methods must stay in step. Within a section, row 0 is a header; the other rows are
 * filled from AppState, AppSettings or the repository and get a listener carrying a numeric action
 * code.
 */
package app.settings.ui;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardanex.R;
import interstitial.InterstitialAdLoader;
import com.gardanex.BuildConfig;
import app.models.AccountInfo;
import app.models.VipInfo;
import app.photosafe.util.AppHelpers;
import app.photosafe.util.TextSpans;
import app.repository.ApiConfig;
import app.repository.AppSettings;
import app.repository.AppState;
import app.repository.DateTimeValue;
import app.repository.Repository;
import app.ui.binding.IconLabelBinding;
import app.ui.binding.LabelBinding;
import app.ui.binding.SwitchBinding;
import text.Template;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixrenia.common.ui.settings.SettingsFragment;
import com.gardanex.AppActivity;

import kotlin.text.StringsKt;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class SettingsAdapter extends RecyclerView.Adapter {
    /**
     * The fragment supplies strings, context, colours and the hosting activity for every bind.
     */
    public final SettingsFragment fragment;

    public final int accountRowCount;

    public final int securityRowCount;

    public final int subscriptionRowCount;

    public final int adminRowCount;

    public final int storageRowCount;

    public final int debugRowCount;

    public final int aboutRowCount;

    /**
     * Section sizes are computed once and kept in final fields. A later change to the repository,
     * blocked state, role or autoPlay only changes the list's shape when a new adapter is built.
     */
    public SettingsAdapter(SettingsFragment fragment) {
        this.fragment = fragment;
        // The account section has three rows (header, vault status, Wi-Fi-only switch) while a
        // repository is open, and none otherwise.
        this.accountRowCount = Repository.current != null ? 3 : 0;
        this.securityRowCount = 2;
        AppState appState = AppState.INSTANCE;
        // A blocked state removes the whole subscription section: the header plus the album, safe,
        // file, email-unlock and coin rows.
        this.subscriptionRowCount = appState.isBlocked() ? 0 : 6;
        // Debug builds with auto play enabled always show the admin rows
        this.adminRowCount = (!Objects.equals(BuildConfig.BUILD_TYPE, "debug") || !AppSettings.DEFAULTS.autoPlay
                ? Objects.equals(appState.state.role, "admin")
                : true) ? 3 : 2;
        this.storageRowCount = 3;
        // The four debug rows (header, refresh, premium switch, thumbnails switch) exist only when
        // BUILD_TYPE is exactly "debug".
        this.debugRowCount = Objects.equals(BuildConfig.BUILD_TYPE, "debug") ? 4 : 0;
        // The about section holds the header, privacy, terms, ad status, personalized-ads switch,
        // server and update rows.
        this.aboutRowCount = 7;
    }

    @Override
    public final int getItemCount() {
        // The extra 1 is the trailing row after the about section. Example: a release build with
        // no repository that is neither blocked nor admin gives 0 + 2 + 6 + 2 + 3 + 0 + 7 + 1 = 21
        // rows.
        return this.accountRowCount + this.securityRowCount + this.subscriptionRowCount + this.adminRowCount + this.storageRowCount + this.debugRowCount + this.aboutRowCount + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is a header, 1 a plain row, 2 a switch row and 3 the trailing row, and each
        // section test uses the offset left after removing earlier sections. In the 21-row
        // example, position 9 gives securityRow 9, subscriptionRow 7 and adminRow 1, so it is a
        // plain row.
        if (position < this.accountRowCount) {
            if (position != 0) {
                // In the account section only row 2, the Wi-Fi-only toggle, is a switch.
                return position != 2 ? 1 : 2;
            }
            return 0;
        }
        int securityRow = position - this.accountRowCount;
        if (securityRow < this.securityRowCount) {
            return securityRow != 0 ? 1 : 0;
        }
        int subscriptionRow = securityRow - this.securityRowCount;
        if (subscriptionRow < this.subscriptionRowCount) {
            return subscriptionRow != 0 ? 1 : 0;
        }
        int adminRow = subscriptionRow - this.subscriptionRowCount;
        if (adminRow < this.adminRowCount) {
            return adminRow != 0 ? 1 : 0;
        }
        int storageRow = adminRow - this.adminRowCount;
        if (storageRow < this.storageRowCount) {
            return storageRow != 0 ? 1 : 0;
        }
        int debugRow = storageRow - this.storageRowCount;
        if (debugRow < this.debugRowCount) {
            if (debugRow != 0) {
                // Debug rows 2 and 3 are switches; row 1 is a plain row.
                return debugRow != 1 ? 2 : 1;
            }
            return 0;
        }
        int aboutRow = debugRow - this.debugRowCount;
        if (aboutRow < this.aboutRowCount) {
            if (aboutRow != 0) {
                // About row 4, personalized ads, is the only switch in that section.
                return aboutRow != 4 ? 1 : 2;
            }
            return 0;
        }
        // Any position past the about section is the trailing row, which with these counts is only
        // the last position.
        return 3;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The section blocks are tested one after another, not as an else chain. For a position in
        // an earlier section the later offsets are negative, pass the < count test and match none
        // of the row cases, so only the owning section binds. Each case also checks the binding
        // class and leaves the row untouched if the holder has another kind.
        SettingsViewHolder settingsViewHolder = (SettingsViewHolder) holder;
        // Stays empty unless an ad loader exists and reports a non-null status.
        String adStatus = "";
        View view = settingsViewHolder.itemView;
        ViewBinding binding = settingsViewHolder.binding;
        // With accountRowCount 0 this block is skipped entirely, since position is never negative.
        if (position < this.accountRowCount) {
            if (position != 0) {
                if (position == 1) {
                    if (binding instanceof IconLabelBinding) {
                        Repository repository = Repository.current;
                        if (repository != null) {
                            // A negative daysLeft shows no remaining-time text; zero or more is
                            // formatted into the lock-in template under the left_time key.
                            long days = repository.daysLeft();
                            String leftTimeText;
                            if (days >= 0L) {
                                Template template = Template.from(R.string.settings_vault_lock_in);
                                template.put(AppHelpers.formatDuration(days), "left_time");
                                leftTimeText = template.format();
                            } else {
                                leftTimeText = "";
                            }
                            IconLabelBinding vaultRow = (IconLabelBinding) binding;
                            TextView textView = vaultRow.detailText;
                            String vaultName = repository.settings.label;
                            // A blank or whitespace-only label falls back to the default vault
                            // name.
                            if (StringsKt.isBlank(vaultName)) {
                                vaultName = fragment.getString(R.string.settings_vault_default_name);
                            }
                            textView.setText(vaultName);
                            vaultRow.titleText.setText(leftTimeText);
                            // Visibility 0 is View.VISIBLE; the 8 used elsewhere is View.GONE.
                            vaultRow.iconView.setVisibility(0);
                            view.setOnClickListener(new SettingsRowClickListener(this, 0));
                        } else if (app.repository.VaultFolders.count(fragment.requireContext()) == 0) {
                            IconLabelBinding vaultRow = (IconLabelBinding) binding;
                            vaultRow.detailText.setText(fragment.getString(R.string.settings_vault_create));
                            vaultRow.titleText.setText("");
                            vaultRow.iconView.setVisibility(0);
                            view.setOnClickListener(new SettingsRowClickListener(this, 2));
                        } else {
                            IconLabelBinding vaultRow = (IconLabelBinding) binding;
                            vaultRow.detailText.setText(fragment.getString(R.string.settings_vault_closed));
                            vaultRow.titleText.setText("");
                            vaultRow.iconView.setVisibility(0);
                            view.setOnClickListener(new SettingsRowClickListener(this, 5));
                        }
                    }
                } else if (position == 2) {
                    if (binding instanceof SwitchBinding) {
                        SwitchBinding wifiOnlyRow = (SwitchBinding) binding;
                        wifiOnlyRow.titleText.setText(fragment.getString(R.string.settings_wifi_only));
                        SwitchMaterial wifiOnlySwitch = wifiOnlyRow.switchView;
                        // The switch is set from AppSettings on every bind so a reused holder
                        // keeps no earlier check state. Its listener gets the position and switch
                        // code 0.
                        wifiOnlySwitch.setChecked(AppSettings.DEFAULTS.wifiOnly);
                        wifiOnlySwitch.setOnClickListener(new SettingsSwitchListener(this, position, 0));
                    }
                }
            } else {
                if (binding instanceof LabelBinding) {
                    ((LabelBinding) binding).label.setText(fragment.getString(R.string.settings_header_vault));
                }
            }
        }
        // Each following offset subtracts the previous section's size from the previous offset,
        // mirroring getItemViewType.
        int securityRow = position - this.accountRowCount;
        if (securityRow < this.securityRowCount) {
            if (securityRow != 0) {
                if (securityRow == 1) {
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding accountRow = (IconLabelBinding) binding;
                        accountRow.detailText.setText(fragment.getString(R.string.settings_account));
                        AppState appState = AppState.INSTANCE;
                        // The email shows only when a token is present and a user is known;
                        // otherwise a highlighted login prompt appears. Either way the row opens
                        // action 6.
                        if (!appState.isTokenEmpty() && appState.hasUser()) {
                            accountRow.titleText.setText(appState.state.email);
                        } else {
                            String loginPrompt = fragment.getString(R.string.settings_login_prompt);
                            SpannableString highlightedPrompt = TextSpans.highlight(loginPrompt);
                            accountRow.titleText.setText(TextSpans.colored(ContextCompat.getColor(fragment.requireContext(), R.color.settings_highlight), highlightedPrompt));
                        }
                        accountRow.iconView.setVisibility(0);
                        view.setOnClickListener(new SettingsRowClickListener(this, 6));
                    }
                }
            } else {
                if (binding instanceof LabelBinding) {
                    ((LabelBinding) binding).label.setText(fragment.getString(R.string.settings_header_security));
                }
            }
        }
        int subscriptionRow = securityRow - this.securityRowCount;
        if (subscriptionRow < this.subscriptionRowCount) {
            if (subscriptionRow != 0) {
                if (subscriptionRow != 1) {
                    if (subscriptionRow != 2) {
                        if (subscriptionRow != 3) {
                            if (subscriptionRow != 4) {
                                if (subscriptionRow == 5) {
                                    if (binding instanceof IconLabelBinding) {
                                        IconLabelBinding iconLabelBinding5 = (IconLabelBinding) binding;
                                        iconLabelBinding5.detailText.setText(fragment.getString(R.string.settings_coins));
                                        // Objects.toString with "" shows an empty value instead of
                                        // "null" when a count is unset.
                                        iconLabelBinding5.titleText.setText(Objects.toString(AppState.INSTANCE.state.coins, ""));
                                        // The safe, file, email-unlock and coin rows only display
                                        // values: their icon is hidden and taps go to a no-op
                                        // listener.
                                        iconLabelBinding5.iconView.setVisibility(8);
                                        view.setOnClickListener(new NoOpClickListener());
                                    }
                                }
                            } else {
                                if (binding instanceof IconLabelBinding) {
                                    IconLabelBinding iconLabelBinding6 = (IconLabelBinding) binding;
                                    iconLabelBinding6.detailText.setText(fragment.getString(R.string.settings_limit_email_unlock));
                                    iconLabelBinding6.titleText.setText(Objects.toString(AppState.INSTANCE.state.limitEmailUnlockCount, ""));
                                    iconLabelBinding6.iconView.setVisibility(8);
                                    view.setOnClickListener(new NoOpClickListener());
                                }
                            }
                        } else {
                            if (binding instanceof IconLabelBinding) {
                                IconLabelBinding iconLabelBinding7 = (IconLabelBinding) binding;
                                iconLabelBinding7.detailText.setText(fragment.getString(R.string.settings_limit_file));
                                iconLabelBinding7.titleText.setText(Objects.toString(AppState.INSTANCE.state.limitFileCount, ""));
                                iconLabelBinding7.iconView.setVisibility(8);
                                view.setOnClickListener(new NoOpClickListener());
                            }
                        }
                    } else {
                        if (binding instanceof IconLabelBinding) {
                            IconLabelBinding iconLabelBinding8 = (IconLabelBinding) binding;
                            iconLabelBinding8.detailText.setText(fragment.getString(R.string.settings_limit_safe));
                            iconLabelBinding8.titleText.setText(Objects.toString(AppState.INSTANCE.state.limitSafeCount, ""));
                            iconLabelBinding8.iconView.setVisibility(8);
                            view.setOnClickListener(new NoOpClickListener());
                        }
                    }
                } else {
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding iconLabelBinding9 = (IconLabelBinding) binding;
                        iconLabelBinding9.detailText.setText(fragment.getString(R.string.settings_limit_album));
                        iconLabelBinding9.titleText.setText(Objects.toString(AppState.INSTANCE.state.limitAlbumCount, ""));
                        // The album limit is the only subscription value row with a visible icon
                        // and an action, code 7.
                        iconLabelBinding9.iconView.setVisibility(0);
                        view.setOnClickListener(new SettingsRowClickListener(this, 7));
                    }
                }
            } else {
                if (binding instanceof LabelBinding) {
                    ((LabelBinding) binding).label.setText(fragment.getString(R.string.settings_header_subscription));
                }
            }
        }
        int adminRow = subscriptionRow - this.subscriptionRowCount;
        // This section holds a header, the VIP row and, for admins or debug builds with autoPlay,
        // an Admin row. With a count of two, adminRow 2 never occurs.
        if (adminRow < this.adminRowCount) {
            if (adminRow != 0) {
                if (adminRow == 1) {
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding iconLabelBinding10 = (IconLabelBinding) binding;
                        iconLabelBinding10.detailText.setText(fragment.getString(R.string.settings_vip));
                        AppState appState2 = AppState.INSTANCE;
                        VipInfo value = appState2.state.vipInfoVerified;
                        TextView titleText = iconLabelBinding10.titleText;
                        if (value != null) {
                            DateTimeValue dateTimeValue = value.expiresAt;
                            // The expiry date is formatted as yyyy-MM-dd, or left empty when the
                            // VIP info has no expiry.
                            String expiresText = dateTimeValue != null ? DateTimeValue.formatDefault$default(dateTimeValue, "yyyy-MM-dd", 2) : "";
                            // When blocked, a VIP with a plan shows the plan label in the accent
                            // colour, and otherwise the expiry in the accent colour. When not
                            // blocked, the expiry uses the highlight colour.
                            if (appState2.isBlocked()) {
                                VipInfo vipInfo = appState2.state.vipInfoVerified;
                                if (vipInfo != null && vipInfo.plan != null) {
                                    String planText = fragment.getString(R.string.settings_vip_plan);
                                    titleText.setText(TextSpans.colored(ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent), planText));
                                } else {
                                    titleText.setText(TextSpans.colored(ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent), expiresText));
                                }
                            } else {
                                titleText.setText(TextSpans.colored(ContextCompat.getColor(fragment.requireContext(), R.color.settings_highlight), expiresText));
                            }
                        } else {
                            // Without verified VIP info the row shows the no-VIP text in its own
                            // colour and still opens action 8.
                            String noVipText = fragment.getString(R.string.settings_vip_none);
                            titleText.setText(TextSpans.colored(ContextCompat.getColor(fragment.requireContext(), R.color.settings_no_vip), noVipText));
                        }
                        iconLabelBinding10.iconView.setVisibility(0);
                        view.setOnClickListener(new SettingsRowClickListener(this, 8));
                    }
                } else if (adminRow == 2) {
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding adminUsersRow = (IconLabelBinding) binding;
                        adminUsersRow.detailText.setText("Admin");
                        adminUsersRow.titleText.setText("");
                        adminUsersRow.iconView.setVisibility(0);
                        view.setOnClickListener(new SettingsRowClickListener(this, 9));
                    }
                }
            } else {
                if (binding instanceof LabelBinding) {
                    ((LabelBinding) binding).label.setText(fragment.getString(R.string.settings_header_membership));
                }
            }
        }
        int storageRow = adminRow - this.adminRowCount;
        if (storageRow < this.storageRowCount) {
            if (storageRow != 0) {
                if (storageRow == 1) {
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding webAccessRow = (IconLabelBinding) binding;
                        webAccessRow.detailText.setText(fragment.getString(R.string.settings_web_access));
                        webAccessRow.titleText.setText("");
                        webAccessRow.iconView.setVisibility(0);
                        // Storage rows carry actions 10 (web access) and 11 (cloud sync) and have
                        // no value text.
                        view.setOnClickListener(new SettingsRowClickListener(this, 10));
                    }
                } else if (storageRow == 2) {
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding cloudSyncRow = (IconLabelBinding) binding;
                        cloudSyncRow.detailText.setText(fragment.getString(R.string.settings_cloud_sync));
                        cloudSyncRow.titleText.setText("");
                        cloudSyncRow.iconView.setVisibility(0);
                        view.setOnClickListener(new SettingsRowClickListener(this, 11));
                    }
                }
            } else {
                if (binding instanceof LabelBinding) {
                    ((LabelBinding) binding).label.setText(fragment.getString(R.string.settings_header_storage));
                }
            }
        }
        int debugRow = storageRow - this.storageRowCount;
        if (debugRow < this.debugRowCount) {
            if (debugRow != 0) {
                if (debugRow != 1) {
                    if (debugRow != 2) {
                        if (debugRow == 3) {
                            if (binding instanceof SwitchBinding) {
                                SwitchBinding thumbnailsRow = (SwitchBinding) binding;
                                thumbnailsRow.titleText.setText(fragment.getString(R.string.settings_debug_thumbnails));
                                SwitchMaterial thumbnailsSwitch = thumbnailsRow.switchView;
                                thumbnailsSwitch.setChecked(AppSettings.DEFAULTS.showThumbnails);
                                // SettingsSwitchListener gets the adapter position and a switch
                                // code: 0 for Wi-Fi only, 1 for premium, 2 for thumbnails.
                                thumbnailsSwitch.setOnClickListener(new SettingsSwitchListener(this, position, 2));
                            }
                        }
                    } else {
                        if (binding instanceof SwitchBinding) {
                            SwitchBinding switchBinding3 = (SwitchBinding) binding;
                            switchBinding3.titleText.setText(fragment.getString(R.string.settings_debug_premium));
                            SwitchMaterial switchMaterial3 = switchBinding3.switchView;
                            // The premium switch reflects AppSettings.DEFAULTS.autoPlay, the same
                            // flag that lets a debug build show the Admin row. The row count only
                            // follows that flag when the adapter is rebuilt.
                            switchMaterial3.setChecked(AppSettings.DEFAULTS.autoPlay);
                            switchMaterial3.setOnClickListener(new SettingsSwitchListener(this, position, 1));
                        }
                    }
                } else {
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding refreshRow = (IconLabelBinding) binding;
                        refreshRow.detailText.setText(fragment.getString(R.string.settings_debug_refresh));
                        refreshRow.titleText.setText("");
                        // The refresh row hides its icon but still runs action 12 when tapped.
                        refreshRow.iconView.setVisibility(8);
                        view.setOnClickListener(new SettingsRowClickListener(this, 12));
                    }
                }
            } else {
                if (binding instanceof LabelBinding) {
                    ((LabelBinding) binding).label.setText(fragment.getString(R.string.settings_header_debug));
                }
            }
        }
        int aboutRow = debugRow - this.debugRowCount;
        if (aboutRow < this.aboutRowCount) {
            // About rows use action codes 13 for privacy, 14 for terms, 1 for ad status, 3 for
            // personalized ads and 4 for update. The server row and an up-to-date update row have
            // no action.
            switch (aboutRow) {
                case 0:
                    if (binding instanceof LabelBinding) {
                        ((LabelBinding) binding).label.setText(fragment.getString(R.string.settings_header_about));
                    }
                    break;
                case 1:
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding privacyRow = (IconLabelBinding) binding;
                        privacyRow.detailText.setText(fragment.getString(R.string.settings_privacy));
                        privacyRow.titleText.setText("");
                        privacyRow.iconView.setVisibility(0);
                        view.setOnClickListener(new SettingsRowClickListener(this, 13));
                    }
                    break;
                case 2:
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding termsRow = (IconLabelBinding) binding;
                        termsRow.detailText.setText(fragment.getString(R.string.settings_terms));
                        termsRow.titleText.setText("");
                        termsRow.iconView.setVisibility(0);
                        view.setOnClickListener(new SettingsRowClickListener(this, 14));
                    }
                    break;
                case 3:
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding adStatusRow = (IconLabelBinding) binding;
                        adStatusRow.detailText.setText(fragment.getString(R.string.settings_ad_status));
                        // The cast requires the fragment to be hosted in AppActivity; any other
                        // host throws ClassCastException.
                        InterstitialAdLoader adLoader = ((AppActivity) fragment.requireActivity()).interstitialAdLoader;
                        if (adLoader != null) {
                            String status = adLoader.status;
                            if (status != null) {
                                adStatus = status;
                            }
                        }
                        adStatusRow.titleText.setText(adStatus);
                        adStatusRow.iconView.setVisibility(0);
                        view.setOnClickListener(new SettingsRowClickListener(this, 1));
                    }
                    break;
                case 4:
                    if (binding instanceof SwitchBinding) {
                        SwitchBinding personalizedAdsRow = (SwitchBinding) binding;
                        personalizedAdsRow.titleText.setText(fragment.getString(R.string.settings_personalized_ads));
                        SwitchMaterial personalizedAdsSwitch = personalizedAdsRow.switchView;
                        // The switch shows the stored personalized-ads setting.
                        personalizedAdsSwitch.setChecked(AppSettings.DEFAULTS.personalizedAds);
                        // Taps on this switch go to the row listener with action 3, not to
                        // SettingsSwitchListener.
                        personalizedAdsSwitch.setOnClickListener(new SettingsRowClickListener(this, 3));
                    }
                    break;
                case 5:
                    if (binding instanceof IconLabelBinding) {
                        IconLabelBinding serverRow = (IconLabelBinding) binding;
                        // The server row shows the API config's name as its label and its base URL
                        // as the value.
                        serverRow.detailText.setText(ApiConfig.INSTANCE.name);
                        String baseUrl = ApiConfig.INSTANCE.baseUrl;
                        serverRow.titleText.setText(baseUrl);
                        // This row has no action, so a listener left by a recycled row is cleared.
                        serverRow.iconView.setVisibility(8);
                        view.setOnClickListener(null);
                    }
                    break;
                case 6:
                    if (binding instanceof IconLabelBinding) {
                        AccountInfo accountInfo = AppState.INSTANCE.settings;
                        String latestVersionName = accountInfo.latestVersionName;
                        // An update is offered only when the latest name and code are both known
                        // and the build's VERSION_CODE is lower. For example, VERSION_CODE 41
                        // against latest 42 shows the new-version text followed by the name and
                        // "(42)".
                        if (latestVersionName != null) {
                            Integer latestVersionCode = accountInfo.latestVersionCode;
                            if (latestVersionCode != null && BuildConfig.VERSION_CODE < latestVersionCode.intValue()) {
                                IconLabelBinding updateRow = (IconLabelBinding) binding;
                                updateRow.detailText.setText("");
                                String newVersionText = fragment.getString(R.string.settings_new_version) + " " + latestVersionName + " (" + latestVersionCode + ")";
                                SpannableString newVersionLabel = TextSpans.colored(ContextCompat.getColor(fragment.requireContext(), R.color.settings_highlight), newVersionText);
                                updateRow.titleText.setText(newVersionLabel);
                                updateRow.iconView.setVisibility(0);
                                view.setOnClickListener(new SettingsRowClickListener(this, 4));
                                // break skips the up-to-date branch below, which is reached when
                                // any part of the update check fails.
                                break;
                            }
                        }
                        IconLabelBinding updateRow = (IconLabelBinding) binding;
                        updateRow.detailText.setText("");
                        String upToDateText = fragment.getString(R.string.settings_up_to_date);
                        updateRow.titleText.setText(upToDateText);
                        updateRow.iconView.setVisibility(8);
                        // Clearing the listener stops a reused update row from keeping action 4.
                        view.setOnClickListener(null);
                    }
                    break;
                // Offsets outside 0..6, including the negative ones from earlier sections, land
                // here and bind nothing.
                default:
                    break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 uses the header layout, 1 the plain item, 2 the switch item and 3 the
        // trailing layout; any other value falls back to the plain item.
        int layoutId = viewType != 0 ? viewType != 1 ? viewType != 2 ? viewType != 3 ? R.layout.settings_item : R.layout.settings_item_trailing : R.layout.settings_item_switch : R.layout.settings_item : R.layout.settings_item_header;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The holder is paired with the first SettingsRow whose viewType matches. If none matches,
        // the NoSuchElementException below is thrown after the layout has already been inflated.
        for (SettingsRow row : SettingsRow.values()) {
            if (row.viewType == viewType) {
                return new SettingsViewHolder(itemView, row);
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}

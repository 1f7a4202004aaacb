/*
 * Turns a switch tap into a saved setting and an updated list. The tapped CompoundButton's checked
 * state goes into one field of the shared AppSettings object, which is then saved, and the adapter
 * is told what to redraw.
 */
package app.settings.ui;

import android.view.View;
import android.widget.CompoundButton;

import app.repository.AppSettings;

/**
 * Click listener of a settings switch: stores the switch's new state in its setting and saves the
 * settings, so the choice is still set after a restart. Setting 0 is wifiOnly, 1 autoPlay (the
 * debug premium switch, which changes the rows shown) and 2 showThumbnails.
 */
public final class SettingsSwitchListener implements View.OnClickListener {
    public final SettingsAdapter adapter;
    public final int position;
    public final int setting;

    public SettingsSwitchListener(SettingsAdapter adapter, int position, int setting) {
        this.adapter = adapter;
        this.position = position;
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        boolean checked = ((CompoundButton) v).isChecked();
        AppSettings settings = AppSettings.DEFAULTS;
        // Any setting number other than 0 or 1 falls to showThumbnails, so only 0 and 1 are
        // matched exactly.
        switch (setting) {
            case 0:
                settings.wifiOnly = checked;
                break;
            case 1:
                settings.autoPlay = checked;
                break;
            default:
                settings.showThumbnails = checked;
                break;
        }
        settings.saveChanges(v.getContext());
        // Setting 1 changes which rows exist, so the whole fragment reloads; the other settings
        // only redraw the tapped row at position.
        if (setting == 1) {
            adapter.fragment.reload();
        } else {
            adapter.notifyItemChanged(position);
        }
    }
}

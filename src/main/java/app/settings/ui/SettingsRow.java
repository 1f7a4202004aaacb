/*
 * Row kinds of the settings list; their viewType values 0 to 3 are the adapter's view types.
 */
package app.settings.ui;

/** The kinds of settings rows, each with the view type that SettingsAdapter gives it. */
public enum SettingsRow {
    HEADER(0),
    ITEM(1),
    SWITCH(2),
    TRAILING(3);

    public final int viewType;

    SettingsRow(int viewType) {
        this.viewType = viewType;
    }
}

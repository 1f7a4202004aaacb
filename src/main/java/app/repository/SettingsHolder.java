/*
 * Process-wide singleton of import settings; randomizeFileDates starts false until something sets
 * it.
 */
package app.repository;

/** Settings of the import: randomizeFileDates dates a new file up to 10 days back. */
public final class SettingsHolder {
    public static final SettingsHolder instance = new SettingsHolder();
    public boolean randomizeFileDates;
}

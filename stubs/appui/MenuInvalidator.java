// Stand-in for an AppCompat type (the action bar's menu owner).
package appui;

public interface MenuInvalidator {
    void invalidateOptionsMenu();
}

// Stand-in for an R8-renamed AppCompat type (the action bar's menu owner).
package appui;

public interface MenuInvalidator {
    void invalidateOptionsMenu();
}

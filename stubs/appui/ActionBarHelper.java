// Stand-in for an AppCompat action bar helper whose static update RunnableTask kind 13 posts.
package appui;

public abstract class ActionBarHelper {
    public static void update(ActionBarHelper helper) {
        helper.update();
    }

    protected abstract void update();
}

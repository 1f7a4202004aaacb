// Stand-in for a type of a library merged into the app (its refresh is posted by RunnableTask kind 8).
package app.importing;

public interface PanelHolder {
    void refresh();
}

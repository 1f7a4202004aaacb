// Stand-in for a view animation task of a library merged into the app.
package views;

public class ViewHolderTask {
    public Object animator;
    public Object view;
    public Object listener;
}

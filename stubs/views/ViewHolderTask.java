// Stand-in for an R8-renamed view animation task of a library merged into the app.
package views;

public class ViewHolderTask {
    public Object animator;
    public Object view;
    public Object listener;
}

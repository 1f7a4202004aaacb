// Stand-in for a type of a library merged into the app: a presenter with a dispatcher.
package presenter;

public class MediaPresenter {
    public Object dispatcher;
}

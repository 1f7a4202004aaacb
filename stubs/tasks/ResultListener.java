// Stand-in for a result listener of a library merged into the app.
package tasks;

public interface ResultListener {
    void onResult(Object result);
}

// Stand-in for an R8-renamed listener notifier of a library merged into the app.
package tasks;

public interface ListenerNotifier {
    void deliver(Object value);
}

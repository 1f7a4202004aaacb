// Stand-in for a listener notifier of a library merged into the app.
package tasks;

public interface ListenerNotifier {
    void deliver(Object value);
}

// Stand-in for an AppCompat type holding one pending action.
package appui;

public class PendingRunnable {
    public Runnable action;
}

// Stand-in for an R8-renamed AppCompat type holding one pending action.
package appui;

public class PendingRunnable {
    public Runnable action;
}

// Stand-in for a countdown task of a library merged into the app: a count of pending units under a lock,
// completed when it reaches zero.
package app.media.render;

public abstract class ReleaseTask {
    public final Object lock = new Object();
    public boolean closed;
    public long pendingCount;
    public Throwable error;

    public abstract void complete();
}

// Stand-in for a library's task that the media presenter's dispatcher runs; it does nothing here.
package app.media.render;

public class PresenterTask implements Runnable {
    public final int kind;
    public final Object target;

    public PresenterTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}

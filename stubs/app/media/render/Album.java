// Stand-in for an R8-merged Runnable of a library merged into the app, which the presenter's dispatcher runs.
package app.media.render;

public class Album implements Runnable {
    public final int kind;
    public final Object target;

    public Album(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}

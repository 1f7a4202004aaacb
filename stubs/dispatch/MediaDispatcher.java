// Stand-in for an executor of a library merged into the app.
package dispatch;

import app.media.render.PresenterTask;

public interface MediaDispatcher {
    void execute(PresenterTask task);
}

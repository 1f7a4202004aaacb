// Stand-in for an R8-renamed executor of a library merged into the app.
package dispatch;

import app.media.render.PresenterTask;

public interface MediaDispatcher {
    void execute(PresenterTask task);
}

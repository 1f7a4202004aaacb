// Stand-in for an R8-renamed executor of a library merged into the app.
package dispatch;

import app.media.render.Album;

public interface MediaDispatcher {
    void execute(Album task);
}

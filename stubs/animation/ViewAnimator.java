// Stand-in for a view animator of a library merged into the app.
package animation;

import android.view.View;

public interface ViewAnimator {
    void animate(AnimatorListener listener, View view, boolean show);
}

// Stand-in for the app's consent manager on Google's User Messaging Platform (UMP, not served here): there is no
// consent form, so start() reports consent done at once by calling the callback.
package consent;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class ConsentManager {
    private final Function0<?> callback;

    public ConsentManager(Activity activity, Function0<?> callback) {
        this.callback = callback;
    }

    public void start() {
        callback.invoke();
    }
}

/*
 * Declares a callback that receives an event name together with its parameter Bundle.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String eventName, Bundle eventParams);
}

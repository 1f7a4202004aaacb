// Stand-in for Firebase Crashlytics' AnalyticsEventLogger (com.google.firebase.crashlytics.internal.analytics).
package app.analytics;

import android.os.Bundle;

public interface AnalyticsLogger {
    void logEvent(Bundle params);
}

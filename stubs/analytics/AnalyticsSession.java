// Stand-in for ExoPlayer's DefaultAnalyticsCollector (com.google.android.exoplayer2.analytics), whose listeners and
// event-time builder are private or protected there: the release event.
package analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public abstract class AnalyticsSession {
    public ListenerSet<AnalyticsListener> listeners;

    public abstract AnalyticsListener.EventTime snapshot();

    public abstract void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerSet.Event<AnalyticsListener> event);
}

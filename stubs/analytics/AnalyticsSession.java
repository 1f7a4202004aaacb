// Stand-in for ExoPlayer's DefaultAnalyticsCollector (com.google.android.exoplayer2.analytics): the release event.
package analytics;

public abstract class AnalyticsSession {
    public Listeners listeners;

    public abstract EventSnapshot snapshot();

    public abstract void sendEvent(EventSnapshot eventTime, int eventFlag, EventFactory event);

    /** ExoPlayer's ListenerSet. */
    public interface Listeners {
        void release();
    }
}

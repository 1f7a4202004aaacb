// Stand-in for ExoPlayer's AnalyticsListener.EventTime; only its type is used.
package analytics;

public class EventSnapshot {
}

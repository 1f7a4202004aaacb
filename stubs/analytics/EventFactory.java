// Stand-in for ExoPlayer's ListenerSet.Event lambda for the player-released event: holds its event time.
package analytics;

public class EventFactory {
    public final EventSnapshot eventTime;

    public EventFactory(EventSnapshot eventTime) {
        this.eventTime = eventTime;
    }
}

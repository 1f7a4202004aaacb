// Stand-in for a value of Google's datatransport runtime (the event store's settings); it keeps the number
// it is built with.
package events;

public final class EventSettings {
    public final int value;

    public EventSettings(int value) {
        this.value = value;
    }
}

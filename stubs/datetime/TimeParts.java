// Stand-in for smithy-kotlin's private ParsedTime (aws.smithy.kotlin.runtime.time).
package datetime;

public final class TimeParts {
    public final int hour;
    public final int minute;
    public final int second;
    public final int nanosecond;
    /** Offset from UTC in seconds. */
    public final int offset;

    public TimeParts(int hour, int minute, int second, int nanosecond, int offset) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.nanosecond = nanosecond;
        this.offset = offset;
    }
}

// Stand-in for smithy-kotlin's aws.smithy.kotlin.runtime.time.ParsedDatetime.
package datetime;

import aws.smithy.kotlin.runtime.time.ParsedDatetime;

public final class DateTimeParts {
    public final ParsedDatetime parsed;

    public DateTimeParts(int year, int month, int day, int hour, int minute, int second, int nanosecond, int offsetSec) {
        this.parsed = new ParsedDatetime(year, month, day, hour, minute, second, nanosecond, offsetSec);
    }
}

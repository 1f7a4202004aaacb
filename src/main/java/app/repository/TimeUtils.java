/*
 * Static helpers that create, shift and parse DateTimeValues, built on java.time ZonedDateTime.
 */
package app.repository;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;

/** The app's date helpers. */
public final class TimeUtils {
    private TimeUtils() {}

    /** Now, in UTC. */
    public static DateTimeValue currentTime() {
        // Always at UTC offset zero, whatever the device's time zone.
        return new DateTimeValue(ZonedDateTime.now(ZoneOffset.UTC));
    }

    /** The time that is seconds after value. */
    public static DateTimeValue plusSeconds(DateTimeValue value, long seconds) {
        // Negative seconds move back in time; the zone stays as it was.
        return new DateTimeValue(value.dateTime.plusSeconds(seconds));
    }

    /** Parses DateTimeValue.FORMATTER's text; without an offset the time is UTC. Null when the text doesn't parse. */
    public static DateTimeValue parse(String text) {
        try {
            // parseBest tries ZonedDateTime first and LocalDateTime second, so text with an offset
            // keeps it and text without one is placed in UTC.
            TemporalAccessor parsed = DateTimeValue.FORMATTER.parseBest(text, ZonedDateTime::from, LocalDateTime::from);
            return new DateTimeValue(parsed instanceof ZonedDateTime
                    ? (ZonedDateTime) parsed : ((LocalDateTime) parsed).atZone(ZoneOffset.UTC));
        } catch (DateTimeParseException e) {
            // Malformed text gives null instead of an exception, so callers must check.
            return null;
        }
    }
}

/*
 * Wraps a ZonedDateTime for the API's timestamps. FORMATTER produces the ISO text that
 * DateSerializer writes, the format methods render the value in a fixed UTC offset, and
 * comparisons go by instant, so zones do not affect ordering.
 */
package app.repository;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;

public final class DateTimeValue implements Comparable<DateTimeValue> {
    /**
     * ISO local date-time followed by an optional offset: a zero offset prints as Z and one of
     * eight hours as +08:00; the zone id itself is not printed, and parsing accepts text without
     * an offset.
     */
    public static final DateTimeFormatter FORMATTER = new DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME).optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
            .toFormatter();
    public ZonedDateTime dateTime;

    public DateTimeValue(ZonedDateTime date) {
        this.dateTime = date;
    }

    /**
     * Renders the date in UTC+8 with a year, month and day pattern, each field suffixed by one of
     * the escaped characters.
     */
    public static String formatChineseDate(DateTimeValue value) {
        return value.formatWithOffset(8, "yyyy\u5e74".concat("MM\u6708") + "dd\u65e5");
    }

    public static String formatDefault$default(DateTimeValue value, String pattern, int mask) {
        // Bit 0 of mask selects the default pattern and ignores pattern.
        return value.formatWithOffset(0, (mask & 1) != 0 ? "yyyy-MM-dd HH:mm:ss" : pattern);
    }

    public final String toIsoString() {
        return this.dateTime.format(FORMATTER);
    }

    public final String formatWithOffset(int offsetHours, String pattern) {
        // ZoneId.ofOffset("UTC", ...) yields a fixed offset such as UTC+08:00; withZone converts
        // the instant into that offset before the pattern fields are filled.
        ZoneId zoneId = ZoneId.ofOffset("UTC", ZoneOffset.ofHours(offsetHours));
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern).withZone(zoneId);
        return this.dateTime.format(formatter);
    }

    @Override
    public int compareTo(DateTimeValue other) {
        // Two values naming the same moment in different zones compare as equal.
        return this.dateTime.toInstant().compareTo(other.dateTime.toInstant());
    }

    public final boolean isBefore(DateTimeValue other) {
        return this.dateTime.toInstant().isBefore(other.dateTime.toInstant());
    }

    /**
     * Positive when other is later, negative when it is earlier; for example, other 1.5 s after
     * this gives 1500.
     */
    public final long millisUntil(DateTimeValue other) {
        Duration duration = Duration.between(this.dateTime.toInstant(), other.dateTime.toInstant());
        return duration.toMillis();
    }
}

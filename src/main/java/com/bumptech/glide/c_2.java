package com.bumptech.glide;

import app.repository.DateTimeValue;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;

/**
 * The app's date helpers (kept under the package and name that their callers use; not part of Glide).
 */
public final class c_2 {
    private c_2() {}

    /** Now, in UTC. */
    public static DateTimeValue h() {
        return new DateTimeValue(ZonedDateTime.now(ZoneOffset.UTC));
    }

    /** The time that is seconds after value. */
    public static DateTimeValue j(DateTimeValue value, long seconds) {
        return new DateTimeValue(value.dateTime.plusSeconds(seconds));
    }

    /** Parses DateTimeValue.FORMATTER's text; without an offset the time is UTC. Null when the text doesn't parse. */
    public static DateTimeValue i(String text) {
        try {
            TemporalAccessor parsed = DateTimeValue.FORMATTER.parseBest(text, ZonedDateTime::from, LocalDateTime::from);
            return new DateTimeValue(parsed instanceof ZonedDateTime
                    ? (ZonedDateTime) parsed : ((LocalDateTime) parsed).atZone(ZoneOffset.UTC));
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}

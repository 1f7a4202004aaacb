/*
 * Comparator for TimelineGroups by their timelineDay text, newest first, with empty days last.
 */
package app.repository;

import java.util.Comparator;

/** Orders the timeline's day groups: the newest day first, the group of unknown dates last. */
public final class DateComparator implements Comparator<TimelineGroup> {
    public DateComparator(int kind) {}

    @Override
    public int compare(TimelineGroup a, TimelineGroup b) {
        if (a.timelineDay.isEmpty() || b.timelineDay.isEmpty()) {
            // false sorts before true, so a group with an empty day goes after one with a day, and
            // two empty ones are equal.
            return Boolean.compare(a.timelineDay.isEmpty(), b.timelineDay.isEmpty());
        }
        // Reversed text order; for equal-width yyyy-MM-dd keys this puts the newest day first.
        return b.timelineDay.compareTo(a.timelineDay);
    }
}

/*
 * Parses the day key in a fixed US pattern and formats it in the device locale's full style; a key
 * that fails to parse is returned as it is.
 */
package format

import app.tracking.ActivityTracker
import com.ixrenia.common.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** A timeline day ("yyyy-MM-dd") as its title, e.g. "Monday, March 4, 2024"; "" is the group of files with no date. */
fun formatGroupTitle(day: String): String {
    if (day.isEmpty()) {
        // Empty when no activity is tracked to read the string from.
        return ActivityTracker.current?.getString(R.string.timeline_date_unknown) ?: ""
    }
    return try {
        DateFormat.getDateInstance(DateFormat.FULL).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day)!!)
    } catch (e: ParseException) {
        day
    }
}

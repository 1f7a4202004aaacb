/*
 * Builds the timeline's flat row list from the open vault's date groups. Each group adds a title
 * row, then one file row per item, and a spacer ends the list. With no open vault, the list is
 * empty, without the spacer.
 */
package timeline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.MediaFile
import app.repository.Repository
import app.repository.TimelineGroup

/** The timeline's rows: each day's title and files, newest day first, then the spacer. */
class TimelineViewModel : ViewModel() {
    val items = MutableLiveData<List<TimelineItem>>(emptyList())

    fun refresh() {
        val rows = ArrayList<TimelineItem>()
        val repository = Repository.current
        if (repository != null) {
            for (group in repository.dateGroups) {
                group as TimelineGroup
                rows.add(TimelineItem(TimelineRowType.LABEL, group))
                for (file in group.items) {
                    rows.add(TimelineItem(TimelineRowType.MEDIA, group, file as MediaFile))
                }
            }
            rows.add(TimelineItem(TimelineRowType.SPACER))
        }
        // setValue has to run on the main thread, so refresh must be called there.
        items.value = rows
    }
}

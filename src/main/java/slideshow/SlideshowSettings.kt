/*
 * The viewer's view model. Its slideshow options are read live from the activity's settings view
 * model rather than copied, so a change made in the options dialog applies from the next step. It
 * is tied to whichever activity ActivityTracker reports when the model is created. The pages come
 * from the open vault's selected album and are rebuilt only by loadPages.
 */
package slideshow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.MediaFile
import app.repository.Repository
import app.slideshow.SlideshowMode
import app.tracking.ActivityTracker
import com.gardanex.AppActivity

/** The viewer's pages and the slideshow's state, shared through the activity. */
class SlideshowSettings : ViewModel() {
    /**
     * The activity's settings view model. The slideshow options dialog (DialogClickHandler mode 1)
     * saves slides, shuffle and repeat there and sets its mode to Slideshow.
     */
    private val settings = (ActivityTracker.current as AppActivity).settingsViewModel

    /** The settings view model's mode itself, so the dialog starts and the viewer ends one slideshow. */
    val currentMode: MutableLiveData<SlideshowMode> get() = settings.mode

    /** Seconds per page, 1 to 10. */
    val interval: Int get() = settings.slides
    /**
     * Read on each access from the settings model, like interval.
     */
    val shuffle: Boolean get() = settings.shuffle
    val loop: Boolean get() = settings.repeat

    /** The files the viewer shows, one page each: the open vault's current album. */
    val pages = MutableLiveData<List<MediaFile>>(emptyList())
    /**
     * With no list set, the count is 0, and the mode observer then builds an empty queue.
     */
    val pageCount: Int get() = pages.value?.size ?: 0

    /** Set to true (ActionTask kind 7) once a file that the viewer waits for is ready; the viewer then reloads its pages. */
    val reloadRequested = MutableLiveData(false)

    /** Page indexes still to show in this pass of the slideshow, head first. */
    var playQueue: MutableList<Int> = ArrayList()

    /** Reads the current album's files into pages. */
    fun loadPages() {
        // A copy of the album's list is stored, so album changes show only after the next
        // loadPages. With no vault or no album, the pages are empty.
        @Suppress("UNCHECKED_CAST")
        pages.value = (Repository.current?.getSelectedAlbum()?.getFiles() as List<MediaFile>?)?.toList() ?: emptyList()
    }
}

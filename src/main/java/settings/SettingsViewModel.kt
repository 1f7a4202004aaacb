/*
 * Holds the slideshow options, read once from AppSettings.DEFAULTS when the model is created.
 * refresh sets Unit again, which LiveData still delivers to observers, so screens redraw.
 */
package settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.AppSettings
import app.slideshow.SlideshowMode

/** The settings that the screens show, and the slideshow's options and mode. */
class SettingsViewModel : ViewModel() {
    val changed = MutableLiveData(Unit)
    /**
     * SlideshowSettings reads this as seconds per page; with no stored value it is 1.
     */
    var slides = AppSettings.DEFAULTS.maxItems ?: 1
    var shuffle = AppSettings.DEFAULTS.shuffle
    var repeat = AppSettings.DEFAULTS.repeat
    val mode = MutableLiveData(SlideshowMode.Single)

    fun refresh() {
        changed.value = Unit
    }

    fun notifyStateChanged(mode: SlideshowMode) {
        this.mode.value = mode
    }
}

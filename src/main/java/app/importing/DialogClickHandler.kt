/*
 * Handles a click on one of two dialogs, and the constructor used decides which. One moves the
 * given media files into the album checked in the dialog's list. The other saves slideshow options
 * read from a slider and two switches. Both constructors fill the same untyped fields, and onClick
 * casts them back according to mode.
 */
package app.importing

import android.content.DialogInterface
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import app.repository.Album
import app.repository.AppSettings
import app.repository.MediaFile
import app.repository.Repository
import app.slideshow.SlideshowMode
import com.google.android.material.switchmaterial.SwitchMaterial
import com.gardanex.AppActivity

class DialogClickHandler : DialogInterface.OnClickListener {

    /**
     * Mode 0: primary holds the candidate albums, secondary the files to move, tertiary the
     * repository.
     */
    constructor(
        albumList: MutableList<Album>,
        repository: Repository,
        items: MutableList<MediaFile>,
        hostActivity: AppActivity,
    ) {
        this.mode = 0
        this.primary = albumList
        this.secondary = items
        this.tertiary = repository
        this.owner = hostActivity
    }

    /**
     * Mode 1: primary is the item-count slider, secondary the shuffle switch, tertiary the repeat
     * switch.
     */
    constructor(
        slider: SeekBar,
        shuffleSwitch: SwitchMaterial,
        repeatSwitch: SwitchMaterial,
        hostActivity: AppActivity,
    ) {
        this.mode = 1
        this.primary = slider
        this.secondary = shuffleSwitch
        this.tertiary = repeatSwitch
        this.owner = hostActivity
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val albumList = primary as MutableList<Album>
                val repository = tertiary as Repository
                @Suppress("UNCHECKED_CAST")
                val items = secondary as MutableList<MediaFile>
                val hostActivity = owner

                // The cast assumes this listener belongs to an AlertDialog whose list's checked
                // position indexes albumList directly.
                val dialog = dialogInterface as AlertDialog
                val position = dialog.listView.checkedItemPosition
                // A position outside albumList (-1 when nothing is checked) moves nothing.
                if (position in albumList.indices) {
                    val destination = albumList[position]
                    for (item in items) {
                        // The old album is looked up before albumId is overwritten, so the file
                        // can still be removed from it afterwards; when no album is found, the
                        // removal is skipped.
                        val currentAlbum = repository.findAlbumById(item.metadata.albumId)
                        item.metadata.albumId = destination.id
                        item.saveMetadata(repository)
                        currentAlbum?.removeFile(item)
                        destination.addFile(item)
                    }
                    hostActivity.settingsViewModel.refresh()
                    // As after a delete, the selection ends.
                    hostActivity.mainViewModel.selection.value = null
                }
            }
            else -> {
                val slider = primary as SeekBar
                val shuffleSwitch = secondary as SwitchMaterial
                val repeatSwitch = tertiary as SwitchMaterial
                val hostActivity = owner

                // SeekBar progress starts at 0, so a progress of 4 stores 5 as the item count.
                val maxItems = slider.progress + 1
                val shuffle = shuffleSwitch.isChecked
                val repeat = repeatSwitch.isChecked

                // The values go into the shared AppSettings.DEFAULTS object and are saved through
                // the activity, then are copied into the settings view model, whose
                // notifyStateChanged call comes only after all three fields are set.
                with(AppSettings.DEFAULTS) {
                    this.maxItems = maxItems
                    this.shuffle = shuffle
                    this.repeat = repeat
                    saveChanges(hostActivity)
                }

                with(hostActivity.settingsViewModel) {
                    this.slides = maxItems
                    this.shuffle = shuffle
                    this.repeat = repeat
                    notifyStateChanged(SlideshowMode.Slideshow)
                }
            }
        }
    }

    private val owner: AppActivity
    /**
     * Fixed at 0 or 1 by the constructor; any value other than 0 takes the slideshow branch.
     */
    private val mode: Int
    /**
     * These fields hold different types depending on mode, so each read must match the constructor
     * that filled it.
     */
    private val primary: Any
    private val secondary: Any
    private val tertiary: Any
}

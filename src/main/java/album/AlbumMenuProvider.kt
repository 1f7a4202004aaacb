/*
 * Builds and handles one screen's action-bar menu, keyed by kind; only kind 4 inflates items and
 * handles clicks. The Slideshow item builds a dialog from the activity's settingsViewModel and
 * hands the dialog's views to DialogClickHandler for OK. Every other item is applied to the file
 * the pager currently shows.
 */
package album

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import app.importing.DialogClickHandler
import com.gardanex.AppActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ixrenia.common.R
import com.ixrenia.common.ui.reflow.ReflowFragment
import slideshow.SlideshowPagerAdapter

/**
 * A screen's action-bar menu. Kind 4, the viewer: "Slideshow" opens the slideshow options (seconds
 * per page, shuffle, repeat), and OK saves them and starts the slideshow (DialogClickHandler mode 1);
 * Share, Open with, Save to gallery and Save to folder act on the file shown.
 * The vault screens (kinds 2 and 3) add no items.
 */
class AlbumMenuProvider(private val kind: Int, private val fragment: Fragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (kind == 4) {
            menuInflater.inflate(R.menu.reflow, menu)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false leaves the click to other menu handlers.
        if (kind != 4) {
            return false
        }
        if (menuItem.itemId != R.id.reflow_slideshow) {
            return onShownFile(menuItem.itemId)
        }
        val activity = fragment.requireActivity() as AppActivity
        val view = LayoutInflater.from(activity).inflate(R.layout.reflow_slideshow, null)
        val slider = view.findViewById<SeekBar>(R.id.reflow_slideshow_interval)!!
        val shuffleSwitch = view.findViewById<SwitchMaterial>(R.id.reflow_slideshow_shuffle)!!
        val repeatSwitch = view.findViewById<SwitchMaterial>(R.id.reflow_slideshow_repeat)!!
        // Progress 0 to 9 stands for 1 to 10 seconds.
        slider.progress = activity.settingsViewModel.slides - 1
        shuffleSwitch.isChecked = activity.settingsViewModel.shuffle
        repeatSwitch.isChecked = activity.settingsViewModel.repeat
        // The dialog opens on the saved values. Cancel has no listener, so it only closes the
        // dialog, and settings change only through DialogClickHandler on OK.
        AlertDialog.Builder(activity)
            .setTitle(R.string.reflow_slideshow_title)
            .setView(view)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, DialogClickHandler(slider, shuffleSwitch, repeatSwitch, activity))
            .show()
        return true
    }

    /** The viewer's Share, Open with, Save to gallery and Save to folder: on the file shown. */
    private fun onShownFile(itemId: Int): Boolean {
        val activity = fragment.requireActivity() as AppActivity
        // fragment must be a ReflowFragment with its binding set, or the cast or !! throws.
        val pager = (fragment as ReflowFragment).binding!!.pager
        // The current page's file is wrapped in a one-element list because the activity's open,
        // confirm and export calls take lists; with currentItem 3, only files[3] is used.
        val shown = listOf((pager.adapter as SlideshowPagerAdapter).files[pager.currentItem])
        // Ids not listed return false, so the click is left to other handlers.
        when (itemId) {
            R.id.reflow_share -> AppActivity.exportFile(shown[0], true, activity)
            R.id.reflow_open_with -> activity.openFirstFile(shown)
            R.id.reflow_save_gallery -> activity.showConfirmation(shown)
            R.id.reflow_save_folder -> activity.requestExport(shown, false)
            else -> return false
        }
        return true
    }
}

/*
 * Acts on the main view model's current selection and does nothing when it is null. Share exports
 * only the selection's first file, so an empty selection shares nothing.
 */
package main

import android.view.View
import com.gardanex.AppActivity

/** The bottom action bar's buttons on the selected files: 5 share, 6 move to an album, 7 delete. */
class BottomBarClickListener(val activity: AppActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val selection = activity.mainViewModel.selection.value ?: return
        when (kind) {
            5 -> selection.firstOrNull()?.let { AppActivity.exportFile(it, true, activity) }
            6 -> activity.showAlbumChooser(selection)
            7 -> activity.confirmDelete(selection)
        }
    }
}

/*
 * Shows the open vault's files as a grid fed by the activity-wide TimelineViewModel. The grid is
 * refreshed when the activity's file list changes and when the screen resumes. Taps go through
 * onItemClick, which toggles a check in selection mode, opens the purchase screen for a masked
 * item, or opens the viewer at the file's index among all files. Selection lives in selectionMode
 * here and in the activity's mainViewModel.selection: updateSelection writes the checked files
 * there, and a null written elsewhere ends selection here. The grid starts with one column until
 * applyDisplayMode sets the count from the settings.
 */
package com.ixrenia.common.ui.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.ListUpdateObserver
import app.album.MediaGridAdapter
import app.repository.AppSettings
import app.repository.MediaFile
import app.repository.Repository
import com.gardanex.AppActivity
import com.ixrenia.common.R
import timeline.TimelineViewModel
import views.LayoutBinding
import timeline.TimelineItem
import timeline.TimelineRowType

/**
 * The home tab: every file of the open vault by day, newest first. A tap opens the viewer at the
 * file; a long press starts selecting, and then taps select.
 */
class TimelineFragment : Fragment() {
    /** root: the layout; third: the RecyclerView. */
    @JvmField var binding: LayoutBinding? = null
    /**
     * Scoped to the activity, so the same item list outlives this fragment's views.
     */
    val timelineViewModel by activityViewModels<TimelineViewModel>()
    /**
     * True from the first long press until the selection is cleared or the view is destroyed.
     */
    var selectionMode = false
    /**
     * 0 never matches a real count, so the first applyDisplayMode after a new view always sets the
     * span count.
     */
    private var columns = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_timeline, container, false)
        val list = root.findViewById<RecyclerView>(R.id.timeline_list)!!
        binding = LayoutBinding(root, null, null, list, null, null)
        // A new layout manager starts at one column, so the remembered count is reset with it.
        columns = 0
        val adapter = MediaGridAdapter(this, ::onItemClick, ::onItemLongClick)
        list.layoutManager = GridLayoutManager(requireContext(), 1).apply {
            // Titles and the spacer take a whole row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A media cell takes one column and any other row takes all of them: with 4
                // columns, a day title spans 4.
                override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemViewType(position) == TimelineRowType.MEDIA.viewType) 1 else spanCount
            }
        }
        list.adapter = adapter
        timelineViewModel.items.observe(viewLifecycleOwner, ListUpdateObserver(adapter, this, 1))
        val activity = requireActivity() as AppActivity
        // Any change to the activity's file list rebuilds the timeline items.
        activity.filesViewModel.files.observe(viewLifecycleOwner) { timelineViewModel.refresh() }
        // The bottom bar's actions end with no selection: the cells lose their check boxes.
        activity.mainViewModel.selection.observe(viewLifecycleOwner) {
            // Only a selection started here is ended here; a null while not selecting is ignored.
            if (it == null && selectionMode) {
                selectionMode = false
                timelineViewModel.refresh()
            }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // A selection made here ends with the screen.
        if (selectionMode) {
            selectionMode = false
            (requireActivity() as AppActivity).mainViewModel.selection.value = null
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity() as AppActivity
        activity.showBottomNav()
        // uiState is true while this screen is resumed and set back to false in onPause.
        activity.mainViewModel.uiState.value = true
        // The timeline shows, and the viewer pages through, every file.
        Repository.current?.selectedAlbum = null
        // Rebuilt on each resume, after the album is cleared above.
        timelineViewModel.refresh()
    }

    override fun onPause() {
        super.onPause()
        (requireActivity() as AppActivity).mainViewModel.uiState.value = false
    }

    /** Sets the grid's columns from the settings; true when they changed. */
    fun applyDisplayMode(): Boolean {
        // Zero or negative settings are raised to 1 column.
        val wanted = maxOf(1, AppSettings.DEFAULTS.gridColumns)
        // An unchanged count returns false without touching the layout.
        if (wanted == columns) {
            return false
        }
        columns = wanted
        ((binding!!.third as RecyclerView).layoutManager as GridLayoutManager).spanCount = wanted
        return true
    }

    private fun onItemClick(position: Int, item: Any) {
        item as TimelineItem
        // Rows without a file, such as titles, ignore taps.
        val file = item.file ?: return
        if (selectionMode) {
            // In selection mode a tap only toggles this row's check and redraws that one cell.
            item.checked = !item.checked
            (binding!!.third as RecyclerView).adapter!!.notifyItemChanged(position)
            updateSelection()
            return
        }
        // A locked item (its mask shown) opens the purchase screen instead of the viewer.
        if (item.showOverlay) {
            // The purchase screen opens only outside selection mode, since the branch above
            // returns first.
            NavHostFragment.findNavController(this).navigate(R.id.purchaseFragment)
            return
        }
        val repository = Repository.current ?: return
        // Cleared so getSelectedAlbum covers every file, matching the index the viewer is given.
        repository.selectedAlbum = null
        // indexOf gives -1 when the file is not found, and maxOf turns that into position 0.
        val index = repository.getSelectedAlbum().getFiles().indexOf(file)
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_timelineFragment_to_previewFragment, bundleOf("initial_position" to maxOf(index, 0)))
    }

    private fun onItemLongClick(position: Int, item: Any): Boolean {
        item as TimelineItem
        if (item.file == null) {
            // Returning false leaves the long press unhandled on title and spacer rows.
            return false
        }
        // The first long press turns selection on and redraws every cell; the press then goes
        // through onItemClick, so the pressed item becomes checked.
        if (!selectionMode) {
            selectionMode = true
            (binding!!.third as RecyclerView).adapter!!.notifyDataSetChanged()
        }
        // The cell may still hold a row of an earlier refresh: the adapter's row is the one listed.
        onItemClick(position, ((binding!!.third as RecyclerView).adapter as MediaGridAdapter).currentList[position])
        return true
    }

    /** The checked files go to the activity, whose bottom action bar acts on them. */
    private fun updateSelection() {
        // With no items yet, an empty list is used. Unchecking everything therefore writes an
        // empty list, not null, and the selection observer above does not end selection mode.
        val rows = timelineViewModel.items.value.orEmpty()
        (requireActivity() as AppActivity).mainViewModel.selection.value =
            rows.filter { it.checked && it.file != null }.map { it.file as MediaFile }
    }
}

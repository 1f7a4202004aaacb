/*
 * Shows one album's files in a RecyclerView whose GridLayoutManager switches between one column
 * and the configured column count. Taps and long presses drive a selection kept in
 * selectionViewModel. While selecting, the fragment publishes the selected files to
 * mainViewModel.selection, and it leaves selection mode when that value turns null. The album is
 * read once in onCreate and written back as the repository's selected album on each new view and
 * each resume.
 */
package com.ixrenia.common.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.album.AlbumClickListener
import app.album.DeleteConfirmListener
import app.album.ListUpdateObserver
import app.album.MediaGridAdapter
import app.album.OpenPreviewAction
import app.album.SelectionViewModel
import app.repository.Album
import app.repository.AppSettings
import app.repository.Repository
import com.gardanex.AppActivity
import androidx.navigation.fragment.NavHostFragment
import com.ixrenia.common.R
import databinding.AlbumBinding
import files.FilesViewModel
import files.FoldersViewModel
import timeline.TimelineViewModel
import album.AlbumItem

/**
 * One album (the vault's current album): its files in a grid or a list. A tap opens the viewer; a
 * long press starts selecting, then taps select and "Select all" selects every file or none. The
 * album can be emptied, and a user album deleted, after a confirm dialog.
 */
class AlbumFragment : Fragment() {
    @JvmField var binding: AlbumBinding? = null
    @JvmField val albumListViewModel: Lazy<FoldersViewModel> = activityViewModels()
    @JvmField val timelineViewModel: Lazy<TimelineViewModel> = activityViewModels()
    val selectionViewModel by viewModels<SelectionViewModel>()
    val sharedViewModel: FilesViewModel get() = (requireActivity() as AppActivity).filesViewModel
    var selectionMode = false
    /**
     * The span count last applied. It is reset to 0 with each new view, a value applyDisplayMode
     * never wants, so its first call after that always applies and returns true.
     */
    private var columns = 0

    /** The album this screen shows: the current one when it opened (ResultHandler kind 7). */
    private var album: Album? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance, so coming back from another screen keeps this album
        // even if the current one changed meanwhile.
        album = Repository.current?.getSelectedAlbum()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back here from another screen, this album is the current one again.
        Repository.current?.selectedAlbum = album
        val binding = AlbumBinding.inflate(inflater, container, false)
        this.binding = binding
        columns = 0
        val adapter = MediaGridAdapter(this, ::onItemClick, ::onItemLongClick)
        // One span until applyDisplayMode sets the count for the display mode.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.adapter = adapter
        selectionViewModel.items.observe(viewLifecycleOwner, ListUpdateObserver(adapter, this, 0))
        binding.displayModeButton.setOnClickListener {
            val settings = AppSettings.DEFAULTS
            // Toggles between the two styles, and any other stored value becomes large_icons. The
            // new style is saved before AlbumClickListener kind 0 handles the click.
            settings.iconStyle = if (settings.iconStyle == "large_icons") "list" else "large_icons"
            settings.saveChanges(requireContext())
            AlbumClickListener(0, this).onClick(it)
        }
        binding.selectAllButton.setOnClickListener(AlbumClickListener(1, this))
        // Action 0 empties the album and 1 deletes it. DeleteConfirmListener receives the action
        // only when OK is pressed; Cancel does nothing.
        binding.emptyButton.setOnClickListener { confirm(R.string.album_empty_title, 0) }
        binding.deleteButton.setOnClickListener { confirm(R.string.album_delete_title, 1) }
        // Only albums of type user can be deleted here; for the rest the button is hidden.
        binding.deleteButton.visibility = if (album?.type == "user") View.VISIBLE else View.GONE
        val activity = requireActivity() as AppActivity
        activity.filesViewModel.files.observe(viewLifecycleOwner) { selectionViewModel.reload() }
        // Files moved to another album (DialogClickHandler) leave this one.
        activity.settingsViewModel.changed.observe(viewLifecycleOwner) { selectionViewModel.reload() }
        // The bottom bar's actions end with no selection: the cells lose their check boxes.
        activity.mainViewModel.selection.observe(viewLifecycleOwner) {
            // selectionMode is cleared before updateSelectionViews, so that call hides the
            // selection views without publishing the selection again.
            if (it == null && selectionMode) {
                selectionMode = false
                selectionViewModel.clearSelection()
                updateSelectionViews()
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
        updateSelectionViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // A selection made here ends with the screen.
        if (selectionMode) {
            // selectionMode is cleared first, then the shared selection is set to null for the
            // activity.
            selectionMode = false
            (requireActivity() as AppActivity).mainViewModel.selection.value = null
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity() as AppActivity
        // uiState is true while this screen is resumed and false again in onPause.
        activity.mainViewModel.uiState.value = true
        // Files added here go to this album.
        Repository.current?.selectedAlbum = album
        // The main album shows its localized name. With no album, the title is set to null.
        activity.supportActionBar?.title = album?.let { if (it.type == "main") getString(R.string.album_main) else it.getName() }
    }

    override fun onPause() {
        super.onPause()
        (requireActivity() as AppActivity).mainViewModel.uiState.value = false
    }

    /** Sets the columns for the display mode (grid or list); true when they changed. */
    fun applyDisplayMode(): Boolean {
        // For example, large_icons with gridColumns 3 wants 3 spans and with 0 still wants 1; list
        // always wants 1.
        val wanted = if (AppSettings.DEFAULTS.iconStyle == "large_icons") maxOf(1, AppSettings.DEFAULTS.gridColumns) else 1
        val binding = binding!!
        // The button names the mode it switches to: one column offers grid, more columns offer
        // list.
        binding.displayModeButton.setText(if (wanted == 1) R.string.album_grid else R.string.album_list)
        if (wanted == columns) {
            return false
        }
        columns = wanted
        (binding.recyclerView.layoutManager as GridLayoutManager).spanCount = wanted
        return true
    }

    /** Shows the selection's count and hands the selected files to the activity's bottom action bar. */
    fun updateSelectionViews() {
        // Does nothing after onDestroyView, when binding is null.
        val binding = binding ?: return
        val visibility = if (selectionMode) View.VISIBLE else View.GONE
        binding.selectionText.visibility = visibility
        binding.selectAllButton.visibility = visibility
        // The count text is set even while hidden, so it is current when selection mode shows it.
        binding.selectionText.text = getString(R.string.album_selected, selectionViewModel.selectedCount)
        if (selectionMode) {
            (requireActivity() as AppActivity).mainViewModel.selection.value = selectionViewModel.selectedFiles()
        }
    }

    private fun confirm(title: Int, action: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setPositiveButton(android.R.string.ok, DeleteConfirmListener(action, this))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun onItemClick(position: Int, item: Any) {
        // An item that is not an AlbumItem throws ClassCastException.
        item as AlbumItem
        if (!selectionMode) {
            // A locked item (its mask shown) opens the purchase screen instead of the viewer.
            if (item.showOverlay) {
                NavHostFragment.findNavController(this).navigate(R.id.purchaseFragment)
                return
            }
            OpenPreviewAction(position, this).invoke()
            return
        }
        // In selection mode a tap toggles the item and moves selectedCount by one. For example,
        // checking a third item takes the count from 2 to 3, and only that cell is redrawn.
        item.checked = !item.checked
        selectionViewModel.selectedCount += if (item.checked) 1 else -1
        binding!!.recyclerView.adapter!!.notifyItemChanged(position)
        updateSelectionViews()
    }

    private fun onItemLongClick(position: Int, item: Any): Boolean {
        // Entering selection mode redraws every cell before the pressed item is toggled.
        if (!selectionMode) {
            selectionMode = true
            binding!!.recyclerView.adapter!!.notifyDataSetChanged()
        }
        // onItemClick runs with selectionMode already true, so it selects the pressed item, even a
        // locked one, instead of opening it. Once selecting, a long press acts like a tap.
        onItemClick(position, item)
        return true
    }
}

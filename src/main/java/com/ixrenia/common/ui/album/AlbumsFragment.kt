/*
 * Lists the open vault's albums from foldersViewModel.albums and submits each new list to
 * AlbumListAdapter. Changes to the files or settings, and every resume, call
 * foldersViewModel.refresh. While this screen is resumed, the bottom navigation shows and uiState
 * is true. Creating an album first checks AppState's hasReachedLimit, then asks for a name in a
 * dialog.
 */
package com.ixrenia.common.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.AppState
import app.repository.Repository
import app.ui.actions.ResultHandler
import com.gardanex.AppActivity
import com.ixrenia.common.R

/** The albums tab: the open vault's albums, and a button that creates one. A tap opens the album. */
class AlbumsFragment : Fragment(R.layout.fragment_albums) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as AppActivity
        // ResultHandler kind 7 makes the album the current one and opens it.
        val adapter = AlbumListAdapter(ResultHandler(7, this))
        val list = view.findViewById<RecyclerView>(R.id.albums_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Each published list replaces the adapter's, and DiffUtil keeps the rows for the same
        // Album objects.
        activity.foldersViewModel.albums.observe(viewLifecycleOwner) { adapter.submitList(it) }
        activity.filesViewModel.files.observe(viewLifecycleOwner) { activity.foldersViewModel.refresh() }
        activity.settingsViewModel.changed.observe(viewLifecycleOwner) { activity.foldersViewModel.refresh() }
        view.findViewById<View>(R.id.albums_create)!!.setOnClickListener { createAlbum() }
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity() as AppActivity
        activity.showBottomNav()
        activity.mainViewModel.uiState.value = true
        // Files added here go to the main album.
        Repository.current?.selectedAlbum = null
        // It refreshes on every resume, not only on change events, so the list updates whenever
        // this tab comes back.
        activity.foldersViewModel.refresh()
    }

    override fun onPause() {
        super.onPause()
        (requireActivity() as AppActivity).mainViewModel.uiState.value = false
    }

    /** Asks for a name and adds the album; a name that is taken, or the free plan's cap, adds nothing. */
    private fun createAlbum() {
        // At the limit only a message shows, and no dialog opens.
        if (AppState.INSTANCE.hasReachedLimit()) {
            (requireActivity() as AppActivity).showMessage(getString(R.string.app_version_message), null)
            return
        }
        // The field is built in code, with no layout of its own.
        val input = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.new_album)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val repository = Repository.current ?: return@setPositiveButton
                // This runs only with a vault open. The name goes to createAlbum exactly as typed,
                // untrimmed, and the list is refreshed at once so the new album appears.
                repository.createAlbum(requireContext(), input.text.toString())
                (requireActivity() as AppActivity).foldersViewModel.refresh()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

/*
 * Handles album taps and back presses on the share screen. A tap copies every shared uri into the
 * album in the fragment's lifecycle scope and posts progress and a result message, which
 * ShareImportObserver turns into a dialog and then closes the screen.
 */
package app.ui.share

import android.provider.OpenableColumns
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.R
import app.repository.Album
import app.repository.Repository
import app.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import share.ShareViewModel

/**
 * The share screen's callbacks: kind 0 is a tap on an album, which saves the shared files in it; kind 2 is back,
 * which closes the screen unless the files are being saved.
 */
class ShareCallback(val fragment: ShareFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> save(value as Album)
            2 -> if (!fragment.loading) fragment.requireActivity().finish()
        }
    }

    /** Adds each shared file to the album, counting them in the view model's progress, then says how it went. */
    private fun save(album: Album) {
        // With no open repository the tap is ignored and loading stays false.
        val repository = Repository.current ?: return
        if (fragment.loading) return
        fragment.loading = true
        val activity = fragment.requireActivity()
        val shared = ViewModelProvider(activity)[ShareViewModel::class.java]
        val uris = shared.uris.toList()
        // Posting 0 first makes the observer open the progress dialog before any file is added.
        fragment.viewModel.progress.value = 0
        fragment.lifecycleScope.launch {
            var saved = 0
            uris.forEachIndexed { index, uri ->
                val metadata = FileUtils.queryMetadata(activity, uri).toMap()
                // A file uri has no type of its own: the one the sharing app gave the intent.
                val mimeType = metadata["mime_type"] ?: shared.mimeType ?: ""
                val name = metadata[OpenableColumns.DISPLAY_NAME] ?: ""
                // Only the add runs on the IO dispatcher; the metadata query and the progress
                // updates stay on the main thread.
                val added = withContext(Dispatchers.IO) { repository.addFileFromUri(activity, album.id, uri, mimeType, name) }
                // Example: with three uris and one failing add, saved ends at 2, and the message
                // is built from 2 and 3.
                if (Repository.failureOf(added) == null) saved++
                fragment.viewModel.progress.value = index + 1
            }
            fragment.viewModel.message.value = activity.getString(R.string.share_saved, saved, uris.size)
        }
    }
}

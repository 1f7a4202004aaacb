/*
 * Serves every activity launcher, told apart by kind, and ignores results other than RESULT_OK.
 * Capture kinds import the file path the activity saved before launching. The export kind writes
 * the pending files into the chosen document tree on the IO dispatcher, then reports. The
 * picked-files kind collects the URIs and starts an import into the album in front.
 */
package main

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import app.importing.ImportSelectionJob
import app.repository.FileKind
import app.repository.Repository
import app.repository.exportTo
import com.gardanex.AppActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The activity's launcher results: 0 video capture, 1 export folder, 2 none, 3 picked files, 4 photo capture. */
class ActivityResultHandler(val activity: AppActivity, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // No second import starts while one runs.
        if (kind != 1 && activity.isProcessing) return
        when (kind) {
            0 -> activity.importCameraFile(activity.currentFilePath, true)
            4 -> activity.importCameraFile(activity.currentFilePath, false)
            1 -> {
                val files = activity.pendingExportFiles ?: return
                // Cleared before writing, so a later result cannot export the same list again.
                activity.pendingExportFiles = null
                // A result with no URI, or no DocumentFile for it, ends here, after the pending
                // list has already been dropped.
                val tree = DocumentFile.fromTreeUri(activity, result.data?.data ?: return) ?: return
                activity.lifecycleScope.launch {
                    val failed = Ref.BooleanRef()
                    val message = Ref.ObjectRef<String>().apply { element = "" }
                    withContext(Dispatchers.IO) {
                        for (file in files) {
                            // Each file is tried on its own, so one failure does not stop the
                            // rest; failed and message keep only the last failure.
                            runCatching {
                                // createFile returns null when the provider cannot make the file,
                                // and !! turns that into an exception caught below.
                                val target = tree.createFile(file.mimeType(FileKind.data), file.fileName())!!
                                activity.contentResolver.openOutputStream(target.uri)!!.use { file.exportTo(it).getOrThrow() }
                            }.onFailure {
                                failed.element = true
                                message.element = it.toString()
                            }
                        }
                    }
                    reportExport(activity, Ref.BooleanRef(), failed, message)
                }
            }
            3 -> {
                val data = result.data ?: return
                val uris = ArrayList<Uri>()
                val clip = data.clipData
                if (clip != null) {
                    // A multi-select result lists its URIs in clipData; a single pick comes only
                    // in data.
                    for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
                } else {
                    data.data?.let { uris.add(it) }
                }
                val repository = Repository.current ?: return
                // Files land in the album in front; the timeline and "main" have no id, which files to main.
                val albumId = repository.selectedAlbum?.id ?: repository.repositoryUuid
                activity.lifecycleScope.launch { ImportSelectionJob(activity, uris, activity, repository, albumId) }
            }
        }
    }
}

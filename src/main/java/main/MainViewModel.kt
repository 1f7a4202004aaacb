/*
 * Holds LiveData that the activity watches through ViewModelObserver, plus the import counters.
 * startImport resets the counters and progress before it switches importState, so the state
 * observer builds its progress dialog with the new total as its maximum. finishBatchImport returns
 * the state to Idle.
 */
package main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.importing.ImportState
import app.repository.MediaFile

/** The main screen's state that its fragments share with the activity. */
class MainViewModel : ViewModel() {
    /** True while the screen in front can add files: the add button shows. */
    val uiState = MutableLiveData(false)
    /** The files selected in a list; the bottom action bar shows while there are any. */
    val selection = MutableLiveData<List<MediaFile>?>(null)
    val message = MutableLiveData<String?>(null)
    val navigation = MutableLiveData<Int?>(null)

    val importState = MutableLiveData(ImportState.Idle)
    var importTotal = 0
    var importedCount = 0
    val importProgress = MutableLiveData(0)

    fun startImport(total: Int) {
        // This must be set before importState changes, because the state observer reads it as the
        // dialog's max.
        importTotal = total
        importedCount = 0
        importProgress.value = 0
        importState.value = ImportState.Import
    }

    /** The imported files are in the lists: the old selection no longer applies. */
    fun finishImport() {
        selection.value = null
    }

    /** A batch import starts: it counts as one running import. */
    fun startBatchImport() {
        // With a total of 1, the whole batch is a single step on the progress bar.
        startImport(1)
    }

    fun finishBatchImport() {
        importState.value = ImportState.Idle
    }
}

/*
 * Holds the import's two LiveData values, posted by ShareCallback and observed through
 * ShareImportObserver.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The share screen's import (ShareFragment): how many shared files are done, then how it went. */
class ShareImportViewModel : ViewModel() {
    val progress = MutableLiveData<Int>()
    val message = MutableLiveData<String>()
}

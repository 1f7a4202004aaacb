/*
 * A plain holder with no LiveData: the uris and the MIME type are set and read directly and last
 * as long as the view model.
 */
package share

import android.net.Uri
import androidx.lifecycle.ViewModel

/** What another app shared with AppShareActivity: the photos' and videos' uris and the intent's MIME type. */
class ShareViewModel : ViewModel() {
    var uris: MutableList<Uri> = ArrayList()
    var mimeType: String? = null
}

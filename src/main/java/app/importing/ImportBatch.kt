/*
 * Runs one export call for the first chosen file.
 */
package app.importing

import app.repository.MediaFile
import com.gardanex.AppActivity

/**
 * The work that BatchImportJob runs on the IO dispatcher while MainViewModel counts one running job: opens file, the
 * first of the chosen files, in another app to view it. BatchImportJob takes the arguments of main.FirstFileTask (the
 * activity, the host, the first file and all the chosen ones), and this is what that task does with them.
 */
@Suppress("UNUSED_PARAMETER")
fun ImportBatch(activity: AppActivity, host: AppActivity, file: MediaFile, items: List<MediaFile>) {
    // activity and items are ignored; host performs the export with false, where the viewer's
    // Share passes true.
    AppActivity.exportFile(file, false, host)
}

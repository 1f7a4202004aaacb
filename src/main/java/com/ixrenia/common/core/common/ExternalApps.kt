/*
 * Starts other apps on a content URI through the activity that ActivityTracker reports in front,
 * granting them read access to it. With no such activity, both calls do nothing.
 */
package com.ixrenia.common.core.common

import android.content.Intent
import android.net.Uri
import app.tracking.ActivityTracker

/** Hands a file on to other apps through the activity in front. */
object ExternalApps {
    @JvmStatic
    fun share(uri: Uri, mimeType: String) {
        val intent = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser is shown with no title.
        ActivityTracker.current?.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun view(uri: Uri) {
        val activity = ActivityTracker.current ?: return
        // The type comes from the content resolver, so a URI it cannot type is sent with a null
        // type.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, activity.contentResolver.getType(uri))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }
}

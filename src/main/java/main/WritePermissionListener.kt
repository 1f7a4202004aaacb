/*
 * Handles a write-permission result: when all requested permissions are granted, it dismisses the
 * explanation dialog, if one is shown, and exports the files, to the gallery when toGallery is
 * true and to a chosen folder otherwise. A denial does nothing.
 */
package main

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.request.PermissionRequest
import app.repository.MediaFile
import com.gardanex.AppActivity

/** Once writing is allowed: close the explanation and export the files. */
class WritePermissionListener(val activity: AppActivity, val toGallery: Boolean, val files: List<MediaFile>) : PermissionRequest.Listener {
    override fun onPermissionsResult(result: List<PermissionStatus>) {
        if (result.allGranted()) {
            activity.writePermissionDialog?.dismiss()
            if (toGallery) activity.exportToGallery(files) else activity.exportToChosenFolder(files)
        }
    }
}

/*
 * Handles a read-permission result: only when every requested permission is granted does it
 * dismiss the explanation dialog, if one is shown, and open the document picker with mediaOnly
 * passed through. A denial changes nothing.
 */
package main

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.request.PermissionRequest
import com.gardanex.AppActivity

/** Once reading is allowed: close the explanation and open the picker. */
class ReadPermissionListener(val activity: AppActivity, val mediaOnly: Boolean) : PermissionRequest.Listener {
    override fun onPermissionsResult(result: List<PermissionStatus>) {
        if (result.allGranted()) {
            activity.readPermissionDialog?.dismiss()
            activity.openDocumentPicker(mediaOnly)
        }
    }
}

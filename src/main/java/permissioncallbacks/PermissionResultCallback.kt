/*
 * Acts on a capture-permission result only when every permission is granted. Tag 0 then dismisses
 * the camera explanation and takes a picture; any other tag dismisses the video explanation and
 * records video.
 */
package permissioncallbacks

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.request.PermissionRequest
import com.gardanex.AppActivity

/**
 * Once the speed dial's capture permissions are granted: close the explanation and start the capture.
 * Tag 0 is the photo item (CAMERA), tag 1 the video item (CAMERA and RECORD_AUDIO).
 */
class PermissionResultCallback(val activity: AppActivity, val tag: Int) : PermissionRequest.Listener {
    override fun onPermissionsResult(result: List<PermissionStatus>) {
        if (result.allGranted()) {
            if (tag == 0) {
                activity.cameraPermissionDialog?.dismiss()
                activity.takePicture()
            } else {
                activity.videoPermissionDialog?.dismiss()
                activity.recordVideo()
            }
        }
    }
}

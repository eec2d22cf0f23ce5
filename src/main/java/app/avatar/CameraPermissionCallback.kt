package app.avatar

import androidx.activity.result.ActivityResultCallback

/**
 * The camera opens once its permission is granted; a refusal does nothing.
 */
class CameraPermissionCallback(private val picker: CameraPicker) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (result) {
            picker.launchCamera()
        }
    }
}

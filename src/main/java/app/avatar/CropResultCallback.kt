/*
 * Turns the cropper's result on the camera path into one PickPhotoResult tagged CAMERA. When there
 * is no error and a file path is available, the result carries the cropped file. Otherwise it
 * carries an error message: either "File not found." or the error's localized message.
 */
package app.avatar

import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageView
import java.io.File

class CropResultCallback(private val cameraPicker: CameraPicker) : ActivityResultCallback<CropImageView.CropResult> {
    override fun onActivityResult(result: CropImageView.CropResult) {
        val error = result.error
        if (error == null) {
            val resultFilePath = result.getUriFilePath(cameraPicker.context)
            if (resultFilePath != null) {
                val file = File(resultFilePath)
                cameraPicker.resultChannel.tryEmit(PickPhotoResult(source = AvatarSource.CAMERA, file = file))
            } else {
                cameraPicker.resultChannel.tryEmit(PickPhotoResult(source = AvatarSource.CAMERA, error = "File not found."))
            }
        } else {
            cameraPicker.resultChannel.tryEmit(PickPhotoResult(source = AvatarSource.CAMERA, error = error.localizedMessage))
        }
    }
}

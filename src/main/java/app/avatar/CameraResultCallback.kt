package app.avatar

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import java.io.File

/**
 * A photo taken into the picker's temp file goes on to cropping, as a gallery pick does; a
 * cancelled shot or a missing file does nothing.
 */
class CameraResultCallback(private val picker: CameraPicker) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && picker.lastPhotoPath.isNotEmpty()) {
            val uri = Uri.fromFile(File(picker.lastPhotoPath))
            picker.cropLauncher.launch(CropImageContractOptions(uri, CropImageOptions(aspectRatioX = 1, aspectRatioY = 1, fixAspectRatio = true, cropShape = CropImageView.CropShape.OVAL)))
        }
    }
}

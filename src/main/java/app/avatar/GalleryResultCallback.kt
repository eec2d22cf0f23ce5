/*
 * Handles the chooser's answer. On RESULT_OK with a data URI, it resolves the URI to a local path
 * via resolveFilePath with "jpg". It then sends that file to the gallery crop launcher with a
 * fixed 1:1 oval crop. A cancelled chooser, a missing URI or a null path ends the flow silently,
 * and nothing is emitted.
 */
package app.avatar

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import app.util.resolveFilePath
import java.io.File

class GalleryResultCallback(private val picker: GalleryPicker) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data?.data != null) {
                val externalFilePath = resolveFilePath(result.data?.data, picker.fragment.requireContext(), "jpg")
                if (externalFilePath != null) {
                    val extFile = File(externalFilePath)
                    val uri = Uri.fromFile(extFile)
                    picker.cropLauncher.launch(CropImageContractOptions(uri, CropImageOptions(aspectRatioX = 1, aspectRatioY = 1, fixAspectRatio = true, cropShape = CropImageView.CropShape.OVAL)))
                }
            }
        }
    }
}

/*
 * Resolves a finished gallery crop into a file path using the picker fragment's context. It then
 * reports success or failure to whoever collects the picker's resultChannel, using tryEmit so the
 * callback never suspends.
 */
package app.avatar

import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageView
import java.io.File

/**
 * Turns the gallery's crop result into one PickPhotoResult tagged GALLERY, carrying either a file
 * or an error message.
 */
class GalleryCropCallback(private val picker: GalleryPicker) : ActivityResultCallback<CropImageView.CropResult> {
    override fun onActivityResult(result: CropImageView.CropResult) {
        val cropResult = result
        if (cropResult.error == null) {
            val uri = cropResult.getUriFilePath(
                picker.fragment.requireContext()
            )

            // A successful crop with no readable file path still counts as a failure and is
            // reported with a fixed message.
            if (uri == null) {
                picker.resultChannel.tryEmit(
                    PickPhotoResult(
                        source = AvatarSource.GALLERY,
                        error = "File not found."
                    )
                )
            } else {
                val file = File(uri)
                picker.resultChannel.tryEmit(PickPhotoResult(source = AvatarSource.GALLERY, file = file))
            }
        } else {
            // The error's localized message may itself be null, so this result can carry neither a
            // file nor a message.
            picker.resultChannel.tryEmit(
                PickPhotoResult(source = AvatarSource.GALLERY, error = cropResult.error?.localizedMessage)
            )
        }
    }
}

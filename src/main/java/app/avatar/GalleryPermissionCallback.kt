package app.avatar

import androidx.activity.result.ActivityResultCallback

/**
 * The gallery opens once its permission is granted; a refusal does nothing.
 */
class GalleryPermissionCallback(private val picker: GalleryPicker) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(activityResult: Boolean) {
        if (activityResult) {
            picker.launchGallery()
        }
    }
}

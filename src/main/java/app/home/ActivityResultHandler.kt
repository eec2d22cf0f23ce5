package app.home

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.avatar.AvatarSource
import app.avatar.GalleryPicker
import app.avatar.PickPhotoResult
import com.canhub.cropper.CropImageView
import eu.ralnovik.android.home.HomeFragment
import kotlinx.coroutines.launch
import java.io.File

/**
 * onActivityResult handler.
 * type 0: [HomeFragment] result, handled in the fragment's lifecycle scope.
 * other types: [GalleryPicker] crop result, passed on to the picker's result flow.
 */
class ActivityResultHandler(
    val target: Any,
    val type: Int,
) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        // The type value decides which casts apply. A target or result of the wrong class throws
        // ClassCastException.
        when (type) {
            0 -> {
                val fragment = target as HomeFragment
                val scanResult = result as ActivityResult
                // The flexible update's answer: turned down, its time is kept (in the fragment's
                // lifecycle scope, so it is cancelled when that lifecycle ends).
                fragment.lifecycleScope.launch {
                    HomeFragment.RefreshTimeLambda(scanResult, fragment)()
                }
            }

            else -> {
                val picker = target as GalleryPicker
                val cropResult = result as CropImageView.CropResult

                // Every branch sends exactly one PickPhotoResult with the GALLERY source, carrying
                // either a file or an error message.
                if (cropResult.error == null) {
                    val uri = cropResult.getUriFilePath(
                        picker.fragment.requireContext()
                    )

                    // A successful crop can still give no file path; that is reported as an error,
                    // not as a file.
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
                    // localizedMessage may be null, so the error sent can be null.
                    picker.resultChannel.tryEmit(
                        PickPhotoResult(source = AvatarSource.GALLERY, error = cropResult.error?.localizedMessage)
                    )
                }
            }
        }
    }
}

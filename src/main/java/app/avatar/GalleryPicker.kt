/*
 * Opens an image chooser and owns the gallery path's result flow, crop launcher and permission
 * launcher, each registered with the fragment at construction. The permission that callers check
 * before launching depends on the platform. On API 33 and above it is READ_MEDIA_IMAGES; on older
 * versions it is READ_EXTERNAL_STORAGE.
 */
package app.avatar

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImageContract
import kotlinx.coroutines.flow.MutableSharedFlow

class GalleryPicker(val fragment: Fragment) {
    val resultChannel = MutableSharedFlow<PickPhotoResult>(extraBufferCapacity = 1)

    val permission = if (Build.VERSION.SDK_INT >= 33) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    fun launchGallery() {
        val getIntent = Intent(Intent.ACTION_GET_CONTENT)
        getIntent.type = "image/*"
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickIntent.type = "image/*"
        // ACTION_GET_CONTENT is the chooser's main intent and the ACTION_PICK intent is added as
        // an extra initial choice, so apps that answer either one appear in a single list.
        val chooserIntent = Intent.createChooser(getIntent, "Select Image")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(pickIntent))
        galleryLauncher.launch(chooserIntent)
    }

    private val galleryLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GalleryResultCallback(this)
    )

    val cropLauncher = fragment.registerForActivityResult(
        CropImageContract(),
        GalleryCropCallback(this)
    )

    val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        GalleryPermissionCallback(this)
    )
}

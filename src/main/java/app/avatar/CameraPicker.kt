/*
 * Launches the system camera so that it writes a full-size photo into a temp file in the
 * app-specific pictures directory, shared through a FileProvider URI. The picker also owns the
 * camera path's result flow, crop launcher and permission launcher. All three launchers are
 * registered with the fragment while the picker is constructed. Their callbacks receive this
 * picker so they can reach its context and its flow.
 */
package app.avatar

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImageContract
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraPicker(private val fragment: Fragment) {
    val context: Context
        get() = fragment.requireContext()

    /**
     * Holds the absolute path of the most recently created temp file, and is reset to empty when
     * creating that file fails.
     */
    var lastPhotoPath: String = ""

    /**
     * With no replay, any result emitted while nothing collects is lost. The one-slot extra buffer
     * lets tryEmit succeed when a collector is briefly behind. A second pending result makes
     * tryEmit return false, and that result is dropped.
     */
    val resultChannel: MutableSharedFlow<PickPhotoResult> = MutableSharedFlow(extraBufferCapacity = 1)

    private val cameraLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CameraResultCallback(this)
    )

    val cropLauncher = fragment.registerForActivityResult(
        CropImageContract(),
        CropResultCallback(this)
    )

    val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        CameraPermissionCallback(this)
    )

    fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.putExtra("quickCapture", true)
        // resolveActivity returns null when no app handles image capture; in that case no file is
        // created and nothing is launched.
        takePictureIntent.resolveActivity(context.packageManager)?.also {
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val fileName = "JPEG_" + timeStamp + "_"
            val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val photoFile: File? = storageDir?.let { file ->
                if (!file.exists()) {
                    file.mkdir()
                }
                var image: File? = null
                try {
                    // createTempFile adds a random part after the timestamp prefix, so two shots
                    // taken in the same second still get distinct files.
                    image = File.createTempFile(fileName, ".jpg", file)
                } catch (e: Exception) {
                    // without a file the camera is not launched
                }
                lastPhotoPath = image?.absolutePath ?: ""
                image
            }
            photoFile?.also {
                // The authority is the package name plus ".fileprovider", and it has to match a
                // FileProvider declared for the app, otherwise getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                cameraLauncher.launch(takePictureIntent)
            }
        }
    }
}

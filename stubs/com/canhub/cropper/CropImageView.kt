// Stand-in for the canhub Android-Image-Cropper library (no registry serves it): the crop shape and
// the result type that the app reads.
package com.canhub.cropper

import android.content.Context
import android.net.Uri
import java.io.File

object CropImageView {
    enum class CropShape { RECTANGLE, OVAL }

    /** Result of one crop: the cropped image's uri, or the error that stopped the crop. */
    class CropResult(val uriContent: Uri?, val error: Exception?) {
        /** Path of a file holding the cropped image; content uris are copied into the cache first. */
        fun getUriFilePath(context: Context, uniqueName: Boolean = false): String? {
            val uri = uriContent ?: return null
            if (uri.scheme == "file") return uri.path
            val name = if (uniqueName) "cropped_${System.currentTimeMillis()}.jpg" else "cropped.jpg"
            val file = File(context.cacheDir, name)
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            return file.absolutePath
        }
    }
}

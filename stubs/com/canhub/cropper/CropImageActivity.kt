// Stand-in for the canhub Android-Image-Cropper library (no registry serves it). There is no crop
// frame to drag: the activity cuts the largest centred region of the source image that has the
// requested aspect ratio, writes it as a JPEG in the cache and returns its uri.
package com.canhub.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.io.File

open class CropImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            onPickImageResult(intent.getParcelableExtra(EXTRA_SOURCE))
        }
    }

    /** Crops the picked image; a null uri (nothing picked) cancels. */
    open fun onPickImageResult(resultUri: Uri?) {
        if (resultUri == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        @Suppress("DEPRECATION")
        val options = intent.getParcelableExtra(EXTRA_OPTIONS) ?: CropImageOptions()
        val result = Intent()
        try {
            val source = contentResolver.openInputStream(resultUri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("Cannot decode image $resultUri")
            val cropped = crop(source, options)
            val file = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(Activity.RESULT_OK, result.putExtra(EXTRA_RESULT, Uri.fromFile(file)))
        } catch (e: Exception) {
            setResult(Activity.RESULT_CANCELED, result.putExtra(EXTRA_ERROR, e.message ?: e.toString()))
        }
        finish()
    }

    private fun crop(source: Bitmap, options: CropImageOptions): Bitmap {
        if (!options.fixAspectRatio || options.aspectRatioX <= 0 || options.aspectRatioY <= 0) return source
        val ratio = options.aspectRatioX.toFloat() / options.aspectRatioY
        var width = source.width
        var height = (width / ratio).toInt()
        if (height > source.height) {
            height = source.height
            width = (height * ratio).toInt()
        }
        return Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
    }

    companion object {
        const val EXTRA_SOURCE = "com.canhub.cropper.SOURCE"
        const val EXTRA_OPTIONS = "com.canhub.cropper.OPTIONS"
        const val EXTRA_RESULT = "com.canhub.cropper.RESULT"
        const val EXTRA_ERROR = "com.canhub.cropper.ERROR"
    }
}

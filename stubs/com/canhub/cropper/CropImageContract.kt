// Stand-in for the canhub Android-Image-Cropper library (no registry serves it): only the members
// the app calls. The contract opens CropImageActivity on an image and hands back the cropped file.
package com.canhub.cropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class CropImageContract : ActivityResultContract<CropImageContractOptions, CropImageView.CropResult>() {
    override fun createIntent(context: Context, input: CropImageContractOptions): Intent =
        Intent(context, CropImageActivity::class.java)
            .putExtra(CropImageActivity.EXTRA_SOURCE, input.uri)
            .putExtra(CropImageActivity.EXTRA_OPTIONS, input.cropImageOptions)

    override fun parseResult(resultCode: Int, intent: Intent?): CropImageView.CropResult {
        @Suppress("DEPRECATION")
        val uri = intent?.getParcelableExtra<Uri>(CropImageActivity.EXTRA_RESULT)
        return if (resultCode == Activity.RESULT_OK && uri != null) {
            CropImageView.CropResult(uri, null)
        } else {
            val message = intent?.getStringExtra(CropImageActivity.EXTRA_ERROR) ?: "Cropping cancelled"
            CropImageView.CropResult(null, Exception(message))
        }
    }
}

class CropImageContractOptions(val uri: Uri?, val cropImageOptions: CropImageOptions)

// Stand-in for the canhub Android-Image-Cropper library (no registry serves it): the crop options
// that the app sets.
package com.canhub.cropper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CropImageOptions(
    val aspectRatioX: Int = 1,
    val aspectRatioY: Int = 1,
    val fixAspectRatio: Boolean = false,
    val cropShape: CropImageView.CropShape = CropImageView.CropShape.RECTANGLE,
) : Parcelable

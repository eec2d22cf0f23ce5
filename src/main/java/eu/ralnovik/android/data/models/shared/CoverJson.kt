package eu.ralnovik.android.data.models.shared

import android.os.Parcelable
import eu.ralnovik.android.data.models.Image
import kotlinx.parcelize.Parcelize

/**
 * A profile cover picture.
 */
@Parcelize
data class CoverJson(
    val id: String? = null,
    val image: Image? = null
) : Parcelable

package eu.ralnovik.android.data.models.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A colour string for each app theme.
 */
@Parcelize
data class ColorJson(
    val light: String? = null,
    val dark: String? = null
) : Parcelable

package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Emoji model
 *
 * @property name emoji name
 * @property unicode unicode value of the emoji
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Emoji(
        val name: String? = null,
        val unicode: String? = null
) : Parcelable

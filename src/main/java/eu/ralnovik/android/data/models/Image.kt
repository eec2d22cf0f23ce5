/*
 * Holds optional image metadata, each field defaulting to null, that Moshi reads from JSON and
 * Android passes between components as a Parcelable.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Image(
    val id: String? = null,
    val contentType: String? = null,
    val height: Int? = null,
    val width: Int? = null,
    val url: String? = null,
    val placeholder: String? = null,
) : Parcelable

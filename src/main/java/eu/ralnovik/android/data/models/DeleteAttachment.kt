/*
 * Holds an optional NetworkError list, read by a Moshi-generated adapter and passable between
 * Android components as Parcelable.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class DeleteAttachment(
    val errors: List<NetworkError>? = null
) : Parcelable

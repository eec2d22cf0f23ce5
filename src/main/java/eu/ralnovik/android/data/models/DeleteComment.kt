/*
 * Carries an optional list of NetworkError values and can be written to an Android Parcel.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DeleteComment(
    val errors: List<NetworkError>? = null
) : Parcelable

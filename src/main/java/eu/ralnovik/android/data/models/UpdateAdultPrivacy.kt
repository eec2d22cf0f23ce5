/*
 * Parcelable, JSON-mapped result holding an optional list of NetworkError entries, null by
 * default.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UpdateAdultPrivacy(
    val errors: List<NetworkError>? = null,
) : Parcelable

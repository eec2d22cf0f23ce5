/*
 * Parcelable, Moshi-serialized result with an optional Transaction and optional NetworkError list,
 * both defaulting to null.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UpdateTransaction(val transaction: Transaction? = null, val errors: List<NetworkError>? = null) : Parcelable

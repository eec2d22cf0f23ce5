/*
 * Carries an optional transaction and an optional error list, parsed by Moshi and passed as a
 * Parcelable.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GetTransaction(
    val transaction: Transaction? = null,
    val errors: List<NetworkError>? = null
) : Parcelable

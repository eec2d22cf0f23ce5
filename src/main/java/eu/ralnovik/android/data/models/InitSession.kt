/*
 * Holds a session challenge, its expiry and any errors, defaulting to nulls and an empty error
 * list.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class InitSession(
    val challenge: String? = null,
    val expiresAt: String? = null,
    val errors: List<NetworkError> = emptyList(),
) : Parcelable

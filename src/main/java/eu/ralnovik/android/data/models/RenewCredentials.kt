/*
 * Parcelable, JSON-mapped holder for two optional tokens and an error list that defaults to empty.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class RenewCredentials(val accessToken: String? = null, val refreshToken: String? = null, val errors: List<NetworkError> = listOf()) : Parcelable

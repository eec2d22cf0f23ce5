/*
 * Carries sign-in tokens, both optional, and a non-null error list that defaults to empty; the
 * class is parcelable and mapped to JSON.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SignIn(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val errors: List<NetworkError> = emptyList(),
) : Parcelable

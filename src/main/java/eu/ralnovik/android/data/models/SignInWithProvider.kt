/*
 * Sign-in result with an optional challenge string and optional tokens, plus a non-null error list
 * that defaults to empty.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SignInWithProvider(
    val challenge: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val errors: List<NetworkError> = emptyList(),
) : Parcelable

/*
 * Carries an optional SignInWithProvider, null by default, serializable with Moshi and parcelable.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SigninInWithProviderResponse(
  val signInWithProvider: SignInWithProvider? = null
) : Parcelable

/*
 * Passcode change result listing errors; empty list by default, and Parcelable through @Parcelize.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ChangePasscode(
    val errors : List<NetworkError> = listOf()
) : Parcelable

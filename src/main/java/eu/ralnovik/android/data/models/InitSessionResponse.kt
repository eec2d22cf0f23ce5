/*
 * Wraps an optional InitSession, null when absent, for JSON parsing through Moshi and Parcelable
 * passing.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class InitSessionResponse(
    val initSession: InitSession? = null,
) : Parcelable

package eu.ralnovik.android.data.models

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Data class to hold login details
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class VerifyOtp(
    val challenge: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val errors: List<NetworkError> = emptyList()
) : Parcelable

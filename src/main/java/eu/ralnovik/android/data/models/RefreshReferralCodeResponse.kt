/*
 * Wraps a nullable RefreshReferralCode for JSON conversion.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshReferralCodeResponse(
    val refreshReferralCode: RefreshReferralCode? = null
)

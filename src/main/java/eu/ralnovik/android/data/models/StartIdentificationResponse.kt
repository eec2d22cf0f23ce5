/*
 * Wraps an optional IdentificationResponse, null by default, for Moshi parsing.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartIdentificationResponse(
  val startIdentityVerification: IdentificationResponse? = null
)

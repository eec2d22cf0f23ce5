/*
 * Wraps the UserResponse found in a JSON updateHomeAddress field; Moshi generates its adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateHomeAddressResponse(
    val updateHomeAddress: UserResponse
)

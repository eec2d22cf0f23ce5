/*
 * Response wrapper carrying the required UpdateDevice result.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDeviceResponse(
    val updateDevice: UpdateDevice
)

/*
 * Device update result with the device and any reported network errors.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDevice(
    val device: Device,
    val errors: List<NetworkError> = emptyList()
)

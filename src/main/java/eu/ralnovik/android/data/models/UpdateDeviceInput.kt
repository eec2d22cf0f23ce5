/*
 * Request payload carrying the device to update, required in JSON.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDeviceInput(
    val device: Device
)

/*
 * Lists the device kinds a provisioning request can name.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ProvisionDevice {
    MOBILE_PHONE,
    TABLET,
    WATCH
}

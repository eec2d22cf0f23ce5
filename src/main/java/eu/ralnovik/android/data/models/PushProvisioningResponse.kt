/*
 * Holds an optional wallet provisioning result, null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushProvisioningResponse(
    val provisionWallet: ProvisionWallet? = null
)

/*
 * Wallet provisioning payload holding optional security data, defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProvisionWallet(
    val security: GooglePaySecurity? = null,
)

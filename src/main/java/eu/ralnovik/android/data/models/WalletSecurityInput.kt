/*
 * Carries a device and wallet account identifier pair, with the provider type defaulting to
 * GOOGLE.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletSecurityInput(
    val deviceId: String,
    val walletAccountId: String,
    val type: WalletSecurityProvider = WalletSecurityProvider.GOOGLE
)

/*
 * Wraps an optional VaultResponse under transferMoney, which is null when the key is absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferMoneyResponse(
    val transferMoney: VaultResponse? = null,
)

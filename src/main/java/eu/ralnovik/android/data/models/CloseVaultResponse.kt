/*
 * Wraps an optional closeVault VaultResponse, null when the JSON lacks it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloseVaultResponse(
    val closeVault: VaultResponse? = null
)

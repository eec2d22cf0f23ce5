/*
 * Wraps one optional VaultResponse under the createVault key; it is null when the key is absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateVaultResponse(val createVault: VaultResponse? = null)

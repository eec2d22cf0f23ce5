/*
 * Pairs an optional vault with errors, which default to an empty list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VaultResponse(
    val vault: Vault? = null,
    val errors: List<NetworkError> = emptyList()
)

/*
 * Wrapper holding an optional VaultResponse under setupRecurringSaving.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetupRecurringSavingResponse(
    val setupRecurringSaving: VaultResponse? = null,
)

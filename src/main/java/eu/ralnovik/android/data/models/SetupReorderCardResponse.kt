/*
 * Wrapper holding optional setupReorderCard data, null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetupReorderCardResponse(
    val setupReorderCard: SetupReorderCardResponseData? = null,
)

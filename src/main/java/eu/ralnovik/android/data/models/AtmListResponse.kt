/*
 * Wraps an optional list of ATMs that defaults to null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AtmListResponse(
    val atms: List<Atm>? = null
)

/*
 * Currency payload identified by its required, non-null isoCode string.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Currency(

    val isoCode: String
)

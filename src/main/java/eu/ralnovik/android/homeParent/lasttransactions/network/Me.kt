/*
 * Holds the required Family value read from the JSON "family" key.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Me(
    val family: Family
)

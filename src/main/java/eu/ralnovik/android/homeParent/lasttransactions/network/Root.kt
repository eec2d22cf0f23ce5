/*
 * Holds the required Me value read from the JSON "me" key.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Root(
    val me: Me
)

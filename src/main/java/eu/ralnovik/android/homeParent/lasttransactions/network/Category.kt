/*
 * Category payload whose image may be absent or null in JSON.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(

    val image: Image?
)

/*
 * Moshi-serialized holder of an owner's optional name string.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Owner(
    val name: String? = null
)

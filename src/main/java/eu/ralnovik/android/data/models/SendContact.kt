/*
 * Pairs an optional identifier with an optional list of strings, both null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendContact(
    val identifier: String? = null,
    val hexdigests: List<String>? = null
)

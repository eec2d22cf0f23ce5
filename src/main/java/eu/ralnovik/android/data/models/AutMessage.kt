/*
 * Carries three required string identifiers, none of which has a default or may be null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutMessage(
    val messageId: String,
    val uid: String,
    val asId: String
)

/*
 * Wraps SendContacts under a required "input" key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendContactsRequest(
    val input: SendContacts
)

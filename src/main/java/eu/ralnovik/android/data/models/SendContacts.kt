/*
 * Holds a list of SendContact items, defaulting to an empty list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendContacts(
    val contacts: List<SendContact> = emptyList()
)

/*
 * Wraps the contacts list, which is empty when absent from JSON.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactsResponse(val contacts: List<Contact> = emptyList())

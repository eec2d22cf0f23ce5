/*
 * Holds an optional sendContacts result, which is null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendContactsResponse(
    val sendContacts: ContactsResponse? = null
)

package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Represents a contact relationship status.
 */
@JsonClass(generateAdapter = false)
enum class ContactType {
    /**
     * NIL is the fallback Contact.status uses for a missing or unrecognised value.
     */
    NIL, NONE, REQUESTED, PENDING, ACCEPTED, BLOCKED
}

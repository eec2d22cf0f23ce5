/*
 * Deprecated JSON model of a parent with optional id, status and user.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@Deprecated("")
@JsonClass(generateAdapter = true)
data class Parent(
    val id: String? = null,
    val status: ObratroStatus? = null,
    val user: ParentUser? = null
)

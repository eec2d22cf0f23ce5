/*
 * Holds a user's optional avatar, first name and last name, each defaulting to null.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(val avatar: Avatar? = null, val firstName: String? = null, val lastName: String? = null)

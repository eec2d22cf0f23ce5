/*
 * Holds an optional user and an error list that defaults to empty.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshReferralCode(
    val user: Me? = null,
    val errors: List<NetworkError>? = emptyList()
)

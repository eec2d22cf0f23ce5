/*
 * Moshi JSON model with four optional fields (id, reason, amount, owner), each defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoneySend(
    val id: String? = null,
    val reason: String? = null,
    val amount: Money? = null,
    val owner: Profile? = null
)

/*
 * Moshi-serializable debit card details with every field optional; default becomes false when the
 * JSON omits it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DebitCardInput(
    val expirationDate: String? = null,
    val last4: String? = null,
    val name: String? = null,
    val token: String? = null,
    val default :Boolean? = false
)

/*
 * Holds five required string fields describing a payment card, read from JSON through Moshi.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GooglePaySecurity (
    val displayName: String,
    val lastDigits: String,
    val network: String,
    val opaquePaymentCard: String,
    val tokenServiceProvider: String
    )

/*
 * Holds three optional referral money amounts, each null when absent, with a Moshi-generated
 * adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConstantsReferral(
    val maxReferralAmount: Money? = null,
    val referralAmount: Money? = null,
    val referrerAmount: Money? = null
)

/*
 * Wraps the single required Referral found under the "referral" key.
 */
package eu.ralnovik.android.referral.teen.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReferralData(
    val referral: Referral,
)

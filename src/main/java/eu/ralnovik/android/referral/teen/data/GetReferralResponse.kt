/*
 * Holds a decoded response: an optional ReferralData under "me", and an errors list that is empty
 * when absent.
 */
package eu.ralnovik.android.referral.teen.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import eu.ralnovik.android.data.models.NetworkError

@JsonClass(generateAdapter = true)
@Keep
data class GetReferralResponse(
    val me: ReferralData? = null,
    val errors: List<NetworkError> = emptyList(),
)

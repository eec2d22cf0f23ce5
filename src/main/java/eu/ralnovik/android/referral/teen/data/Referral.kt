/*
 * Parcelable referral summary decoded from JSON. It holds the code, pending and validated users,
 * first referrals, pending and total credit, and a count, each null when absent.
 */
package eu.ralnovik.android.referral.teen.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Nodes
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class Referral(
    val code: String? = null,
    val pending: Nodes<ReferralUser>? = null,
    val validated: Nodes<ReferralUser>? = null,
    val firstReferrals: List<ReferralUser>? = null,
    val pendingCredit: Money? = null,
    val totalCredit: Money? = null,
    val referralsCount: Int? = null,
) : Parcelable

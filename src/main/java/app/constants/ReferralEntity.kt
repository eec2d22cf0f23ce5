/*
 * Holds referral amounts, filled from both childReferral and parentReferral; each may be null.
 */
package app.constants

import eu.ralnovik.android.data.models.Money

data class ReferralEntity(
    val maxReferralAmount: Money?,
    val referralAmount: Money?,
    val referrerAmount: Money?
)

/*
 * Carries app-wide constants as one value: teen age bounds, card designs and reorder fees,
 * referral and feature-flag entities, top-up and transfer minimums, and recurring-payment limits.
 */
package app.constants

import eu.ralnovik.android.data.models.Money

/**
 * Only availableCardDesigns, physicalCardsScheme and checkSubscriptionForReferral are non-null, so
 * readers must handle every other field being absent.
 */
data class ConstantsEntity(
    val minAgeTeen: Int?,
    val maxAgeTeen: Int?,
    val numberOfFamilies: Long?,
    val availableCardDesigns: List<String>,
    val cardDeliveryDate: String?,
    val childReferral: ReferralEntity?,
    val parentReferral: ReferralEntity?,
    val gartaTix: ConstantsGartaTixEntity?,
    val webviewUrlsWhitelist: List<String>?,
    val physicalCardsScheme: String,
    val reorderCardFees: ReorderCardFeesEntity?,
    val reorderVirtualCardFees: ReorderVirtualCardFeesEntity?,
    val topupsEnabled: Boolean?,
    val minTopupsAmount: Money?,
    val minWireTransfersAmount: Money?,
    val checkSubscriptionForReferral: Boolean,
    val featureFlags: FeatureFlagsEntity?,
    val recurringPaymentsMaxMonthlyAmount: Money?,
    val recurringPaymentsMaxWeeklyAmount: Money?,
    val ratingTrustpilotPercentage: RatingTrustpilotPercentageEntity?,
    val recurringPaymentsCardAuthDays: Int?,
)

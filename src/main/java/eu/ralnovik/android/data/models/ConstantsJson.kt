/*
 * Holds app-wide constants read from JSON, and Moshi generates its adapter from the annotation
 * below.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * When a key is absent, the generated adapter uses the default given here, such as 6 for
 * minAgeTeen or true for topupsEnabled. An explicit JSON null for a non-nullable property such as
 * availableCardDesigns makes the adapter throw instead of using the default.
 */
@JsonClass(generateAdapter = true)
class ConstantsJson(
        val minAgeTeen: Int? = 6,
        val maxAgeTeen: Int? = 25,
        val numberOfFamilies: Long? = null,
        val availableCardDesigns: List<String> = listOf(),
        val cardDeliveryDate: String? = null,
        val childReferral: ConstantsReferral? = null,
        val parentReferral: ConstantsReferral? = null,
        val freeToPaying: ConstantsGartaTix? = null,
        val webviewUrlsWhitelist: List<String>? = null,
        val physicalCardsScheme: String? = null,
        val reorderCardFees: ReorderCardFees? = null,
        val reorderVirtualCardFees: ReorderVirtualCardFees?,
        val topupsEnabled: Boolean = true,
        val minTopupsAmount: Money? = null,
        val minWireTransfersAmount: Money? = null,
        val checkSubscriptionForReferral: Boolean = false,
        val featureFlags: FeatureFlags? = null,
        val recurringPaymentsMaxMonthlyAmount: Money? = null,
        val recurringPaymentsMaxWeeklyAmount: Money? = null,
        val ratingTrustpilotPercentage: RatingTrustpilotPercentage? = null,
        val recurringPaymentsCardAuthDays: Int? = null
)

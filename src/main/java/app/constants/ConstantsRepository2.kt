/*
 * Supplies app constants from a local cache or a remote source, mapping the remote JSON model to
 * entity classes. fetchConstants checks the cache's expiry before going remote and writes each
 * remote result back into the same cache, whose flow is exposed to observers.
 */
package app.constants

import android.net.Uri

import eu.ralnovik.android.data.models.ConstantsJson
import eu.ralnovik.android.data.models.ReorderCardFees
import eu.ralnovik.android.data.models.ResponseWrapper

class ConstantsRepository2(
    val remoteSource: ConstantsRepository,
    val localSource: ConstantsCache
) {

    val cache = localSource.cache.flow

    // Serves the cached constants unless a refresh is forced or the cache has expired;
    // otherwise fetches them remotely and stores the mapped result in the cache.
    suspend fun fetchConstants(forceRefresh: Boolean): ResponseWrapper<ConstantsEntity?> {
        // The cache is used only when both conditions hold; for example, forceRefresh false with
        // an expired cache, or forceRefresh true with a fresh one, both go remote.
        if (!forceRefresh && !localSource.cache.isExpired()) {
            return ResponseWrapper(localSource.cache.value)
        }

        val response = remoteSource.fetchConstants()
        // Whatever mapped data the response carries is stored, null included, such as when the
        // response has no constants.
        localSource.cache.store(response.mapData { it?.constants?.let { toEntity(it) } }.data, false)
        return response.mapData { it?.constants?.let { toEntity(it) } }
    }

    /**
     * Arguments are passed by position, so their order must match ConstantsEntity's constructor;
     * absent nested JSON objects become null entities, a missing card scheme becomes "VISA", and
     * each whitelist URL is run through Uri.encode.
     */
    private fun toEntity(json: ConstantsJson): ConstantsEntity {
        return ConstantsEntity(
            json.minAgeTeen,
            json.maxAgeTeen,
            json.numberOfFamilies,
            json.availableCardDesigns,
            json.cardDeliveryDate,
            json.childReferral?.let { ReferralEntity(it.maxReferralAmount, it.referralAmount, it.referrerAmount) },
            json.parentReferral?.let { ReferralEntity(it.maxReferralAmount, it.referralAmount, it.referrerAmount) },
            json.freeToPaying?.let { ConstantsGartaTixEntity(it.discountedPrice, it.fullPrice, it.freeMonths) },
            json.webviewUrlsWhitelist?.map { Uri.encode(it, Charsets.UTF_8.name()) },
            json.physicalCardsScheme ?: "VISA",
            json.reorderCardFees?.let { toEntity(it) },
            json.reorderVirtualCardFees?.let { ReorderVirtualCardFeesEntity(it.generic) },
            json.topupsEnabled,
            json.minTopupsAmount,
            json.minWireTransfersAmount,
            json.checkSubscriptionForReferral,
            json.featureFlags?.let { FeatureFlagsEntity(
                it.checkoutNewPlatform,
                it.forceOnboardingTopup,
                it.showReferral,
                it.forceCardOrderKyc,
                it.forceVelleVanKyc,
                it.cardShortageCouponEnabled,
                it.reorderCardDesignReasonEnabled,
                it.numberlessCards,
                it.accountCreationEnabled,
                it.familyEnabled
            ) },
            json.recurringPaymentsMaxMonthlyAmount,
            json.recurringPaymentsMaxWeeklyAmount,
            json.ratingTrustpilotPercentage?.let { RatingTrustpilotPercentageEntity(it.android) },
            json.recurringPaymentsCardAuthDays
        )
    }

    /**
     * This overload handles the card-reorder fees: each of the six reasons is converted by a
     * toEntity extension on its fee model.
     */
    private fun toEntity(it: ReorderCardFees) : ReorderCardFeesEntity{

        return ReorderCardFeesEntity(
            it.broken.toEntity(),
                it.changeDesign.toEntity(),
                it.expired.toEntity(),
                it.lost.toEntity(),
                it.stolen.toEntity(),
                        it.notDelivered.toEntity())
    }


}

package eu.ralnovik.android.upsell

import eu.ralnovik.android.data.repositories.me.MeRepository2

/** Whether the signed-in parent is still offered an upgrade of their plan. */
class UpsellEligibility(private val meRepository: MeRepository2) {

    suspend fun isParentWithinUpsellPeriod(): Boolean =
        meRepository.canManageFamily() && meRepository.getMe()?.subscription?.upsellPlan != null
}

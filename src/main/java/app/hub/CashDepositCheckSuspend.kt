/*
 * Navigates to cash deposit, or first to an upsell keyed by the feature's enum name when one is
 * required.
 */
package app.hub

import app.hub.HubViewModel.HubEffect
import pr.FeatureType

internal suspend fun HubViewModel.checkCashDeposit() {
    if (featureNeedsUpsellUseCase.needsUpsell(FeatureType.CASH_DEPOSIT)) {
        navigate(HubEffect.OpenUpsell(FeatureType.CASH_DEPOSIT.name))
    } else {
        navigate(HubEffect.OpenCashDeposit)
    }
}

package app.hub

import pr.FeatureType

internal suspend fun HubViewModel.checkCashDeposit() {
    // The upsell check decides between the upsell screen and the deposit screen.
    if (featureNeedsUpsellUseCase.check(FeatureType.CASH_DEPOSIT)) {
        navigate(HubEffect.OpenUpsell(FeatureType.ROUND_UP_SAVINGS))
    } else {
        navigate(HubEffect.OpenCashDeposit)
    }
}

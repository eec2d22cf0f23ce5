/*
 * Once the remote config enables the check, decides whether to open virtual card creation or
 * Google Pay activation.
 */
package eu.ralnovik.android.home

import app.extensions2.getVirtualCard

class VirtualCardCheck(private val viewModel: HomeViewModel, private val force: Boolean) {

    suspend fun check() {
        if (!viewModel.remoteConfig.isVirtualCardCheckEnabled()) {
            return
        }
        val cardState = viewModel.meRepository.getMe()?.getVirtualCard()
        // Without a virtual card, creation opens unless the user already saw it, and force
        // overrides that flag.
        if (cardState == null && (viewModel.applicationStorage.sawVirtualCardVisaCreate != true || ((force)))) {
            viewModel.sendEffect(HomeViewModel.HomeEffect.OpenVisaVirtualCard)
        } else if (cardState != null && (viewModel.applicationStorage.flagDisplayGooglePayEnable != true || ((force)))) {
            (viewModel.meRepository.getMe()?.getVirtualCard()?.visibleNumber ?: "").let {
                // Only an inactive token opens activation, and token errors are ignored.
                viewModel.googlePayManager.findTokensForNumber(it, onTokenError = {}, onTokenInactive = {
                    viewModel.sendEffect(HomeViewModel.HomeEffect.OpenGPayActivation)
                })
            }
        }
    }
}

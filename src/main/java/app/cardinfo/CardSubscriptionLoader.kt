/*
 * Checks the cached card before finishing the coupon flow. If the cached response has errors, it
 * shows their message with a snackbar action that clears them and stops there. Otherwise it tracks
 * an event labeled by parent status and age group, reloads the subscription, then navigates to the
 * success state.
 */
package app.cardinfo

import app.analytics.AgeGroup
import app.analytics.CategorySelectionListener
import app.extensions2.canManageFamily
import app.extensions2.extractErrorMessage
import app.extensions2.isAdult

internal class CardSubscriptionLoader(private val viewModel: CouponViewModel) {
    suspend operator fun invoke() {
        val cachedCardByCurrentMe = viewModel.cardsRepository.service.getCachedCard()
        if (!cachedCardByCurrentMe.errors.isNullOrEmpty()) {
            viewModel.updateState { it.copy(errorMsg = cachedCardByCurrentMe.extractErrorMessage(), snackbarDismiss = ReloadAction(viewModel)) }
        } else {
            val me = viewModel.meRepository.getMe()
            val analyticsLabel = if (viewModel.isParent) {
                CategorySelectionListener.ButtonLabel.PREVENT_CARD_REORDER
            } else {
                CategorySelectionListener.ButtonLabel.PREVENT_CARD_ORDER
            }

            // The first match wins: a user who can manage a family counts as PARENT even if adult,
            // and a null user falls through to TEEN.
            val ageGroup = when {
                me != null && me.canManageFamily() -> AgeGroup.PARENT
                me != null && me.isAdult() -> AgeGroup.ADULT
                else -> AgeGroup.TEEN
            }

            viewModel.analyticsManager.track(CategorySelectionListener(analyticsLabel, ageGroup))
            viewModel.subscriptionRepository.getSubscription(true)
            viewModel.navigate(CouponViewModel.ApplyCouponState.ApplyCouponSuccess)
        }
    }
}

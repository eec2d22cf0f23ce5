/*
 * Puts the action button into its loading state, then hands the fragment a
 * SubscriptionUpdated(true) effect.
 */
package eu.ralnovik.android.topup.cards

import app.binding.LottieListBinding

class ShowLoadingAction(
    private val binding: LottieListBinding,
    private val fragment: ListCardFragment,
) : () -> Unit {
    override fun invoke() {
        binding.actionButton.setLoading(true)
        fragment.handleEffect(ListCardViewModel.CardsEvent.SubscriptionUpdated(true))
    }
}

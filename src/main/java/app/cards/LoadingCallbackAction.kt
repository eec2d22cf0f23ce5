/*
 * Shows the secondary button as loading around a call to the item's onCtaClick with cardId2, or
 * with an empty string when that is null.
 */
package app.cards

import app.binding.SettingsBinding

class LoadingCallbackAction(
    private val binding: SettingsBinding,
    private val state: CardListItem.VirtualCardItem
) : () -> Unit {
    override fun invoke() {
        binding.secondaryButton.setLoading(true)
        state.onCtaClick(state.cardId2 ?: "")
        // Loading is cleared as soon as onCtaClick returns.
        binding.secondaryButton.setLoading(value = false)
    }
}

/*
 * Builds the reason-picker state for one card. It fetches constants to learn whether the design
 * reason is enabled, then resolves the member: for a family manager, the child matching childId;
 * otherwise the current user. It finds the card by cardId and derives its masked number, artwork
 * and the member's first name. It then hands everything to updateState through
 * ReasonPickerStateFactory.
 */
package app.vellevan

import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel
import eu.ralnovik.android.card.reorder.physical.ReasonPickerStateFactory
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me

internal suspend fun loadCardState(viewModel: VelleVanPhysicalViewModel) {
    viewModel.cardsRepository.removeCard("")
    val response = viewModel.constantsRepository.fetchConstants(false)
    var flag = false
    val data = response.data
    if (data != null) {
        val featureFlags = data.featureFlags
        if (featureFlags != null) {
            // designReasonEnabled stays false when the response data, its feature flags or the
            // flag itself is missing.
            if (featureFlags.reorderCardDesignReasonEnabled) flag = true
        }
    }
    viewModel.designReasonEnabled = flag
    val me: Me?
    if (viewModel.meRepository.canManageFamily()) {
        val memberships = viewModel.meRepository.getNonParentMemberships()
        val first = memberships.firstOrNull { it.member?.id == viewModel.childId }
        me = first?.member
    } else {
        me = viewModel.meRepository.getMe()
    }
    val cards: List<Card>? = me?.cards?.nodes
    val card = cards?.firstOrNull { it.id == viewModel.cardId }
    // Example: visibleNumber "1234567812345678" gives "•••• 5678"; with no matching card or
    // number, cardNumber is empty.
    val last4 = card?.visibleNumber?.takeLast(4)
    val cardNumber = if (last4 != null) "•••• " + last4 else ""
    // Any design other than SILVER or PINK, including a missing card, falls back to the black
    // illustration.
    val designResId = when (card?.design) {
        "SILVER" -> R.drawable.illustration_card_state_silver
        "PINK" -> R.drawable.illustration_card_state_pink
        else -> R.drawable.illustration_card_state_black
    }
    val isParent = viewModel.meRepository.canManageFamily()
    // With no member, no profile or no first name, firstName is empty.
    val firstName = if (me != null) {
        val profile = me.profile
        if (profile != null) {
            profile.firstName ?: ""
        } else {
            ""
        }
    } else {
        ""
    }
    viewModel.updateState(ReasonPickerStateFactory(designResId, isParent, cardNumber, viewModel, firstName))
}

package app.vellevan

import app.extensions2.getPhysicalCard
import eu.ralnovik.android.data.models.Me

/**
 * Flips the blocked state of the physical card of the child when the user manages a family, or of
 * the user's own card otherwise.
 */
internal suspend fun blockCardCoroutine(viewModel: StolenVelleVan) {
    val me: Me?
    if (viewModel.meRepository4.canManageFamily()) {
        val memberships = viewModel.meRepository4.getNonParentMemberships()
        val first = memberships.firstOrNull { it.member?.id == viewModel.childId3 }
        me = first?.member
    } else {
        me = viewModel.meRepository4.getMe()
    }
    if (me != null) {
        val card = me.getPhysicalCard()
        // Nothing happens without a physical card. An empty id is sent when the card has no id,
        // and the result callbacks are ignored.
        if (card != null) {
            // Toggles the blocked state of the member's physical card
            viewModel.blockCardInteractor.blockCard2(
                viewModel.childId3,
                card.id ?: "",
                !card.blocked,
                {},
                {}
            )
        }
    }
}

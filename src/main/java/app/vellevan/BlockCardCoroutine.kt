/*
 * Finds the member whose card is acted on and asks the block interactor to flip that member's
 * physical card between blocked and unblocked. Without a matching member or physical card it does
 * nothing.
 */
package app.vellevan

import app.extensions2.getPhysicalCard
import eu.ralnovik.android.data.models.Me

internal suspend fun blockCardCoroutine(viewModel: StolenVelleVan) {
    val me: Me?
    if (viewModel.meRepository.canManageFamily()) {
        val memberships = viewModel.meRepository.getNonParentMemberships()
        val first = memberships.firstOrNull { it.member?.id == viewModel.childId }
        me = first?.member
    } else {
        me = viewModel.meRepository.getMe()
    }
    if (me != null) {
        val card = me.getPhysicalCard()
        if (card != null) {
            // Toggles the blocked state of the member's physical card
            viewModel.blockCardInteractor.blockCard(
                viewModel.childId,
                card.id ?: "",
                !card.blocked,
                {},
                {}
            )
        }
    }
}

package app.card

import app.feedback.DialogContent
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualHackedViewModel
import eu.ralnovik.android.data.models.Card

// Toggles the blocked state of the selected virtual card of the member
suspend fun ReorderVirtualHackedViewModel.VirtualCardLookup() {
    // Family managers look up the child among non-parent memberships by childId; anyone else can
    // only act on their own account, so childId is ignored for the lookup.
    val member = if (meRepository.canManageFamily()) {
        meRepository.getNonParentMemberships().firstOrNull { it.member?.id == childId }?.member
    } else {
        meRepository.getMe()
    }
    // firstOrNull yields null when the card list has no virtual card with cardId; that, like a
    // null member or card list, skips the block quietly.
    member?.cards?.nodes?.firstOrNull { virtual -> virtual.id == cardId && virtual.typename == Card.Typename.VirtualCard }
        ?.let {
            // blockingState is cleared in both success and error callbacks, so the flag never
            // stays set after a completed call.
            blockingState.value = true
            blockCardInteractor.blockCard(
                childId = childId,
                cardId = it.id ?: "",
                newBlockedState = !it.blocked,
                success = {
                    blockingState.value = false
                },
                error = {inner ->
                    blockingState.value = false
                    inner.message?.let { message ->
                        feedbackManager.offer(
                            DialogContent.Message2.ErrorRed(
                                text = message
                            )
                        )
                    }
                }
            )
        }
}

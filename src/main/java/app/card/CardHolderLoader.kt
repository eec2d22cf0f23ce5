/*
 * Finds the view model's card among either the chosen child's cards or the user's own, depending
 * on family-management rights, and pushes its masked number and the holder's first name as the new
 * picker state.
 */
package app.card

import eu.ralnovik.android.card.reorder.virtual.PickerStateLambda
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel
import kotlinx.coroutines.CoroutineScope

class CardHolderLoader(private val viewModel: ReorderVirtualPickerViewModel) {

    suspend operator fun invoke() {
        viewModel.cardsRepository.removeCard("")
        val isParent = viewModel.meRepository.canManageFamily()
        val me = if (isParent) {
            // If no membership has a member with childId, me is null, so both names fall back to
            // empty.
            val members = viewModel.meRepository.getNonParentMemberships().firstOrNull { it.member?.id == viewModel.childId }?.member
            members
        } else {
            viewModel.meRepository.getMe()
        }
        val card = me?.cards?.nodes?.firstOrNull { it.id == viewModel.cardId }
        // For example, "1234567812345678" becomes four bullet characters, a space and "5678".
        val cardNumber = card?.visibleNumber?.let { "\u2022\u2022\u2022\u2022 ${it.takeLast(4)}" } ?: ""
        viewModel.updateState(
            PickerStateLambda(
                viewModel.meRepository.canManageFamily(),
                ownerName = cardNumber,
                viewModel = viewModel,
                childName = me?.profile?.firstName ?: ""
            )
        )
    }
}

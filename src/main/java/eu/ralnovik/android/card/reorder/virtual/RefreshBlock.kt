/*
 * A suspend block that removes the captured card through the view model's repository, then
 * navigates to Continue. Navigation happens only after removeCard returns without throwing.
 */
package eu.ralnovik.android.card.reorder.virtual

import kotlinx.coroutines.CoroutineScope

class RefreshBlock(val viewModel: ReorderVirtualOtherReasonViewModel, val cardId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reorderVirtualCardRepository.removeCard(cardId)
        viewModel.navigate(ReorderVirtualOtherReasonViewModel.Action.Continue(viewModel.cardId))
    }
}

/*
 * Replaces whatever UiState it receives with a fresh card-list step built from the given cards.
 */
package app.cards

private class OrderStepWrapper(private val cards: List<CardState>, private val viewModel: ChildCardsViewModel) : (ChildCardsViewModel.UiState) -> ChildCardsViewModel.UiState {
    override fun invoke(state: ChildCardsViewModel.UiState): ChildCardsViewModel.UiState {
        // Child name and parent flag are read when invoked, not when constructed.
        val newStep = ChildCardsViewModel.UiStep.StepCardList(cards, viewModel.childName, viewModel.isParent)
        return ChildCardsViewModel.UiState(newStep)
    }
}

package eu.ralnovik.android.recurring

internal class NavigateBackLambda(
    val owner: BaseScreenFragment
): () -> Unit {

    /**
     * Asks to modify the top-up: the screen opens the recurring top-up flow for this child.
     */
    override fun invoke() {
        owner.viewModel.navigate(RecurringViewModel.RecurringDetailsEvent.Modify(owner.viewModel.childId))
    }

}

package eu.ralnovik.android.recurring

internal class NavigateBackLambda(
    val owner: BaseScreenFragment
): () -> Unit {

    /**
     * Navigates back to the start destination held by the view model.
     */
    override fun invoke() {
        owner.viewModel.navigate(RecurringViewModel.Event.NextScreen(owner.viewModel.startId))
    }

}

package eu.ralnovik.android.recurring

internal class HideLoadingLambda(private val fragment: RecurringTopupRecapFragment) : () -> Unit {
    override fun invoke() {
        // Clears the validate button's loading flag on the recap fragment's view model.
        this.fragment.viewModel.stateFlow.value = false
    }
}

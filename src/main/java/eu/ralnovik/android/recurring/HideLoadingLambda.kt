package eu.ralnovik.android.recurring

internal class HideLoadingLambda(private val fragment: RecurringTopupRecapFragment) : () -> Unit {
    override fun invoke() {
        // Clears the loading flag on the recap fragment's view model through the listener's back
        // reference.
        this.fragment.cvvListener.recapFragment.viewModel.isLoading.value = false
    }
}

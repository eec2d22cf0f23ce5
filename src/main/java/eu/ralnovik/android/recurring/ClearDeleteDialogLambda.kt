package eu.ralnovik.android.recurring

/**
 * lambda used to clear delete dialog details
 */
object ClearDeleteDialogLambda :
    (RecurringViewModel.State) -> RecurringViewModel.State {
    /**
     * Setting the dialog to null hides it. All other fields stay unchanged.
     */
    override fun invoke(
        state: RecurringViewModel.State
    ): RecurringViewModel.State =
        state.copy(
            deleteDialog = null,
        )
}

/*
 * Callable that sends a DayPicker navigation action carrying its stored type and day to the view
 * model.
 */
package app.vault.savings

class DayPickerSelectLambda(
    private val viewModel: RecurringSavingsViewModel,
    private val type: Int,
    private val day: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(RecurringSavingsViewModel.Action.DayPicker(type, day))
    }
}

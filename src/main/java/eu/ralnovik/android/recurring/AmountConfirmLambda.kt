/*
 * Callback that asks the amount view model to open the day picker with its current recurrence type
 * and day.
 */
package eu.ralnovik.android.recurring

internal class AmountConfirmLambda(
    val owner: RecurringTopupAmountViewModel
) : () -> Unit {

    override fun invoke() {
        val recurrenceType = owner.recurrenceType
        val recurrenceDay = owner.recurrenceDay
        owner.navigate(RecurringTopupAmountViewModel.Event.DayPicker(recurrenceType, recurrenceDay))
    }
}

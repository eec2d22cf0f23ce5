/*
 * Callback that asks TopupViewModel to navigate with ScheduleRecurringEvent.
 */
package topup2

class ScreenResetAction(private val actions: TopupViewModel) : () -> Unit {
	override fun invoke() {
		actions.navigate(TopupViewModel.TopupEvent.ScheduleRecurringEvent)
	}
}

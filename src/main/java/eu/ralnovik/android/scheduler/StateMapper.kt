/*
 * State reducer that ignores its input and rebuilds State from the view model's current type and
 * day.
 */
package eu.ralnovik.android.scheduler

class StateMapper(
    private val viewModel: SchedulerViewModel
) : (SchedulerViewModel.State) -> SchedulerViewModel.State {

    override fun invoke(state: SchedulerViewModel.State): SchedulerViewModel.State = SchedulerViewModel.State(
        type = viewModel.type,
        day = viewModel.day
    )
}

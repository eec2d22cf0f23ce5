package app.timer

/**
 * Replaces the state with one holding the waiting step.
 */
public class ApplyCStepLambda(
    private val owner: TimerViewModel,
    private val step: TimerState.Step.Waiting
) : (TimerState) -> TimerState {
    override fun invoke(state: TimerState): TimerState {
        // The incoming state is dropped; the new state holds only this waiting step.
        return TimerState(this.step)
    }
}

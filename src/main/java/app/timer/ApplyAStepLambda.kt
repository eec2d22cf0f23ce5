package app.timer

/**
 * Replaces the state with one holding the success step.
 */
public class ApplyAStepLambda(
    private val owner: TimerViewModel,
    private val step: TimerState.Step.Success
) : (TimerState) -> TimerState {
    override fun invoke(state: TimerState): TimerState {
        // The incoming state is discarded; the result holds only the success step.
        return TimerState(this.step)
    }
}

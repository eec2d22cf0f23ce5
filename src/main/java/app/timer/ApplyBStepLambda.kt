package app.timer

/**
 * Replaces the state with one holding the timeout step.
 */
public class ApplyBStepLambda(
    private val owner: TimerViewModel,
    private val step: TimerState.Step.Timeout
) : (TimerState) -> TimerState {
    override fun invoke(state: TimerState): TimerState {
        // The incoming state is ignored; the result holds only the timeout step.
        return TimerState(this.step)
    }
}

package app.timer

import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the data, then emits the dismiss event.
 */
public class EmitLambda(private val owner: TimerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        owner.refreshMe()
        // Emitted only after refreshMe returns, so the refresh always precedes the dismiss.
        owner.eventFlow.emit(TimerViewModel.TimerEvent.Dismiss)
    }
}

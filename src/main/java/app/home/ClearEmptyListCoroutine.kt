package app.home

import eu.ralnovik.android.home.HomeViewModel2
import kotlinx.coroutines.CoroutineScope

/**
 * Clears the action list when no actions are queued.
 */
class ClearEmptyListCoroutine(
    private val viewModel: HomeViewModel2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Emits an empty list only when nothing is queued, so pending actions are never dropped.
        if (viewModel.queuedActions.isEmpty()) {
            viewModel.actionsState.emit(emptyList())
        }
    }
}

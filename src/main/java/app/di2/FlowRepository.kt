package app.di2

import kotlinx.coroutines.flow.FlowCollector

class FlowRepository {
    /**
     * Forwards a refresh request to the action only when the predicate accepts it; rejected
     * requests are dropped silently.
     */
    class FilteredCollector(
        private val predicate: (RefreshRequest) -> Boolean,
        private val action: (RefreshRequest) -> Unit,
    ) : FlowCollector<RefreshRequest> {
        override suspend fun emit(value: RefreshRequest) {
            if (predicate(value)) action(value)
        }
    }

    /**
     * Passes every collected refresh request straight to the repository, with no filtering.
     */
    class ChangeEmitter(private val repository: FlowRepository) : FlowCollector<RefreshRequest> {
        override suspend fun emit(value: RefreshRequest) {
            repository.handleRefreshRequest(value)
        }
    }
}

/*
 * Maps every value of the upstream state flow to a Boolean, emitting one result for each collected
 * value.
 */
package app.flow2

import app.di2.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class UpstreamMappingFlow(upstream: MutableStateFlow<Event<Unit>?>) : Flow<Boolean> {
    private val upstream: Flow<Event<Unit>?> = upstream

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A null value emits false; otherwise the result is true only when getContentIfNotHandled
        // returns Unit.
        upstream.collect { event ->
            val handled = event?.getContentIfNotHandled("") == Unit
            collector.emit(handled)
        }
    }
}

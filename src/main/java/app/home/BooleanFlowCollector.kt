/*
 * Forwards each emitted Boolean straight to the onResult callback, on the collecting coroutine.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector

// FlowCollector for Boolean flows
class BooleanFlowCollector<T>(
    private val onResult: (Boolean) -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onResult(value)
    }
}

/*
 * Does the same forwarding as the Int flow collector: each emitted Int goes to onResult.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector

// FlowCollector for Int flows
class IntStateCollector<T>(
    private val onResult: (Int) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onResult(value)
    }
}

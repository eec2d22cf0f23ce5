/*
 * Turns a flow of seen-dot protos into a flow of their id lists. Each collection subscribes to
 * upstream again and forwards every value in order.
 */
package app.announcementcard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.Request2

// Maps each stored seen-dot proto to its list of ids.
class SeenDotFlow(val upstream: Flow<Request2>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(SeenDotEmitter(collector))
    }

    class SeenDotEmitter(
        val downstream: FlowCollector<List<String>>,
    ) : FlowCollector<Request2> {
        override suspend fun emit(value: Request2) {
            downstream.emit(value.idsList)
        }
    }
}

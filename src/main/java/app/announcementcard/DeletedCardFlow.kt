/*
 * Turns a flow of deleted-card protos into a flow of their id lists. Each collect subscribes to
 * upstream once, and the emitter forwards every upstream value in order.
 */
package app.announcementcard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.DeletedCardsProto

// Maps each stored deleted-cards proto to its list of ids.
class DeletedCardFlow(val upstream: Flow<DeletedCardsProto>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(DeletedCardEmitter(collector))
    }

    class DeletedCardEmitter(
        val downstream: FlowCollector<List<String>>,
    ) : FlowCollector<DeletedCardsProto> {
        override suspend fun emit(value: DeletedCardsProto) {
            downstream.emit(value.idsList)
        }
    }
}

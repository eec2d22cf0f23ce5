/*
 * Emits the absolute value of each source value divided by the connection's limit, so offsets from
 * 0 down to -limit become 0 to 1.
 */
package scroll.bounds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

internal class ScaledAbsFlow(private val source: Flow<Float>,private val connection: BoundedScrollConnection) : Flow<Float>{
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(object : FlowCollector<Float>{
            override suspend fun emit(value: Float) {
                collector.emit(abs(value /connection.limit))
            }

        })

    }

}

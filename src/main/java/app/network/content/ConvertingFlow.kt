/*
 * Maps a flow of converters to their deserialize results over one shared body channel, emitting
 * each result, null included, in upstream order. Collection is lazy, so a downstream consumer that
 * stops early leaves later converters unrun.
 */
package app.network.content

import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertingFlow(
    private val flow: Flow<Any>,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val body: ByteReadChannel,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ConvertingCollector(collector, charset, typeInfo, body))
    }

    private class ConvertingCollector(
        private val collector: FlowCollector<Any?>,
        private val charset: Charset,
        private val typeInfo: TypeInfo,
        private val body: ByteReadChannel,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Upstream items must be ContentConverter instances; anything else throws
            // ClassCastException.
            collector.emit(
                (value as ContentConverter).deserialize(
                    charset,
                    typeInfo,
                    body
                )
            )
        }
    }
}

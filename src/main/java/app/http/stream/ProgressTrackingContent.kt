package app.http.stream

import io.ktor.client.utils.observable
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import io.ktor.http.content.OutgoingContent

/**
 * Http content that reports progress as it is read from a channel.
 */
class ProgressTrackingContent(
    delegate: OutgoingContent,
    callContext: Job,
    private val listener: suspend (bytesSentTotal: Long, contentLength: Long?) -> Unit
) : OutgoingContent.ReadChannelContent() {
    private val callContext: CoroutineContext = callContext

    private val delegate: OutgoingContent = delegate

    /**
     * The source channel is built anew on each access. Every readFrom() call wraps a fresh
     * instance, and a read-channel delegate's readFrom() is called only here.
     */
    private val channel: ByteReadChannel get() =
        when (delegate) {
            is OutgoingContent.ByteArrayContent -> ByteReadChannel(delegate.bytes())
            is OutgoingContent.NoContent -> ByteReadChannel.Empty
            is OutgoingContent.ReadChannelContent -> delegate.readFrom()
            is OutgoingContent.WriteChannelContent -> GlobalScope.writer(callContext, autoFlush = true) {
                // The body writes into the writer's channel
                delegate.writeTo(this.channel)
            }.channel
        }


    /**
     * Metadata is read from the delegate on each access. A null length reaches the tracker as is.
     */
    override val contentLength: Long? get() = delegate.contentLength

    override val contentType: ContentType? get() = delegate.contentType

    override val status: HttpStatusCode? get() = delegate.status

    override val headers: Headers get() = delegate.headers

    override fun readFrom(): ByteReadChannel =
        channel.observable(callContext, contentLength, listener)
}

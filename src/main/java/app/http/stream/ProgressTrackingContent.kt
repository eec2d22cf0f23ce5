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
import io.ktor.http.content.OutgoingContent as Body

/**
 * Http content that reports progress as it is read from a channel.
 */
class ProgressTrackingContent(
    delegate: Body,
    callContext: Job,
    private val listener: suspend (bytesSentTotal: Long, contentLength: Long?) -> Unit
) : Body.Streamed() {
    private val callContext: CoroutineContext = callContext

    private val delegate: Body = delegate

    /**
     * The source channel is built once, at construction. Every channel() call wraps this same
     * instance, and a streamed delegate's channel() is called only here.
     */
    private val channel: ByteReadChannel =
        when (delegate) {
            is Body.BytesBody -> ByteReadChannel(delegate.bytes())
            is Body.EmptyBody -> ByteReadChannel.Empty
            is Body.Streamed -> delegate.channel()
            is Body.WriteBody -> GlobalScope.writer(callContext, autoFlush = true) {
                // The writer's channel is read but not handed to the body
                this.channel
                delegate.writeTo()
            }.channel
        }


    /**
     * Metadata is read from the delegate on each access. A null length reaches the tracker as is.
     */
    override val contentLength: Long? get() = delegate.contentLength

    override val contentType: ContentType? get() = delegate.contentType

    override val status: HttpStatusCode? get() = delegate.status

    override val headers: Headers get() = delegate.headers

    override fun channel(): ByteReadChannel =
        channel.observable(callContext, contentLength, listener)
}

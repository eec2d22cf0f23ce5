/*
 * Declares converters that turn values into outgoing bodies for a content type and read typed
 * values back from a byte channel.
 */
package app.network.content

import io.ktor.http.ContentType
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset

interface ContentConverter {
    suspend fun serialize(
        contentType: ContentType,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?
    ) : Any?
    suspend fun deserialize(charset: Charset, typeInfo: TypeInfo, content: ByteReadChannel): Any?
}

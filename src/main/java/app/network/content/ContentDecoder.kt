package app.network.content

import io.ktor.http.content.NullBody
import io.ktor.serialization.ContentConvertException
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull

suspend fun decode(
    converters: ArrayList<ContentConverter>,
    body: ByteReadChannel,
    typeInfo: TypeInfo,
    charset: Charset,
): Any? {
    // firstOrNull stops collecting at the first non-null result or when body.isClosedForRead is true, so later
    // converters never run.
    val result = ConvertingFlow(
        converters.asFlow(),
        charset,
        typeInfo,
        body
    ).firstOrNull { it != null || body.isClosedForRead }
        // Without a converter result, an open body is handed back as is.
        ?: if (body.isClosedForRead) {
            // Only a nullable target type may decode to NullBody. Any other type fails.
            if (typeInfo.kotlinType?.isMarkedNullable == true) {
                NullBody
            } else {
                throw ContentConvertException("No suitable converter found for $typeInfo")
            }
        } else body
    return result

}

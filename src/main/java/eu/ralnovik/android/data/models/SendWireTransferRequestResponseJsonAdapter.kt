/*
 * Reads and writes SendWireTransferRequestResponse as a JSON object whose only key,
 * sendWireTransfer, is decoded by an adapter obtained from Moshi. fromJson skips unknown keys and
 * marks in a bit mask whether sendWireTransfer appeared. It builds the result directly when that
 * key was present, or through a cached synthetic constructor when it was not. toJson throws on a
 * null value and otherwise writes the single key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendWireTransferRequestResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendWireTransferRequestResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "sendWireTransfer",
        )

    /**
     * Declared nullable, so a JSON null for sendWireTransfer yields null rather than an error.
     */
    private val nullableSendWireTransferPayloadAdapter: JsonAdapter<SendWireTransferPayload?> =
        moshi.adapter(
            SendWireTransferPayload::class.java,
            emptySet(),
            "sendWireTransfer",
        )

    @Volatile
    private var constructorRef: Constructor<SendWireTransferRequestResponse>? = null

    override fun toString() =
        buildString(53) {
            append("GeneratedJsonAdapter(").append("SendWireTransferRequestResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): SendWireTransferRequestResponse {
        reader.beginObject()

        // Bits left set mark properties that take their constructor default
        var index = -1

        var sendWireTransfer: SendWireTransferPayload? = null

        while (reader.hasNext()) {
            // -1 means the key is not in options, so the name and the whole nested value are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    sendWireTransfer = nullableSendWireTransferPayloadAdapter.fromJson(reader)
                    // Starting from -1, clearing bit 0 leaves -2, which is the value the check
                    // below tests for.
                    index = index and 1.inv()
                }
            }
        }

        reader.endObject()

        return if (index == -2) {
            SendWireTransferRequestResponse(
                sendWireTransfer = sendWireTransfer,
            )
        } else {
            // The constructor's parameters are the payload, the Int mask and the marker. With mask
            // -1, bit 0 is set, so sendWireTransfer takes its null default.
            val localConstructor =
                constructorRef ?: SendWireTransferRequestResponse::class.java.getDeclaredConstructor(
                    SendWireTransferPayload::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            localConstructor.newInstance(
                sendWireTransfer,
                index,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SendWireTransferRequestResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("sendWireTransfer")

        nullableSendWireTransferPayloadAdapter.toJson(
            writer,
            value_.sendWireTransfer,
        )

        writer.endObject()
    }
}

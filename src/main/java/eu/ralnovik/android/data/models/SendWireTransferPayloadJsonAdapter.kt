/*
 * Reads and writes SendWireTransferPayload as a JSON object with the single key errors, using a
 * Moshi adapter for a nullable list of NetworkError. fromJson clears bit 0 of a mask when errors
 * is present. It then calls either the data class constructor or a cached synthetic constructor
 * that applies the null default. toJson writes the errors key whenever the value is non-null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendWireTransferPayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendWireTransferPayload>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "errors",
        )

    /**
     * The nullable type lets a JSON null for errors pass through as null instead of throwing.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(
            Types.newParameterizedType(
                kotlin.collections.List::class.java,
                NetworkError::class.java,
            ),
            emptySet(),
            "errors",
        )

    @Volatile
    private var constructorRef: Constructor<SendWireTransferPayload>? = null

    override fun toString() =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("SendWireTransferPayload").append(')')
        }

    override fun fromJson(reader: JsonReader): SendWireTransferPayload {
        reader.beginObject()

        // Bits left set mark properties that take their constructor default
        var index = -1

        var errors: List<NetworkError>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null. An explicit null and an
                    // absent key therefore take different paths, but both end with errors set to
                    // null.
                    index = index and 1.inv()
                }
            }
        }

        reader.endObject()

        // -2 means errors was present. With no errors key, index stays -1 and the synthetic
        // constructor is used.
        return if (index == -2) {
            SendWireTransferPayload(
                errors = errors,
            )
        } else {
            // Looked up by its parameter types (list, Int mask, marker) the first time it is
            // needed, then cached in constructorRef.
            val localConstructor =
                constructorRef ?: SendWireTransferPayload::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            localConstructor.newInstance(
                errors,
                index,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SendWireTransferPayload?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("errors")

        nullableListOfNetworkErrorAdapter.toJson(
            writer,
            value_.errors,
        )

        writer.endObject()
    }
}

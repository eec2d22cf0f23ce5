/*
 * Converts ChildPhoneResponse, whose only field is a non-null errors list defaulting to empty, to
 * and from JSON. Unlike the nullable wrappers, it rejects a JSON null for errors during reading
 * instead of storing it. Field presence is tracked in mask0, which decides whether the constructor
 * is called directly or through a cached reflective defaults constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON serialization of ChildPhoneResponse for Moshi.
 */
class ChildPhoneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChildPhoneResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("errors")
    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    override fun toString() = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChildPhoneResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ChildPhoneResponse {
        var errors: List<NetworkError>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the list adapter returns null, the also block is skipped and
                // Util.unexpectedNull builds an exception naming the errors field, so an explicit
                // null fails rather than falling back to the empty default.
                0 -> errors = listOfNetworkErrorAdapter.fromJson(reader)?.also { mask0 = mask0 and 1.inv() }
                    ?: throw Util.unexpectedNull("errors", "errors", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            // mask0 reaches -2 only after bit 0 was cleared, which happens only for a non-null
            // list, so errors is set at this point.
            return ChildPhoneResponse(errors as List<NetworkError>)
        }
        @Suppress("UNCHECKED_CAST")
        val constructor = this.constructorRef ?: ChildPhoneResponse::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // When errors is absent, mask0 stays -1 and the defaults constructor substitutes the empty
        // list.
        return constructor.newInstance(
            errors,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChildPhoneResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    /**
     * Cached reflective constructor, volatile for cross-thread visibility; concurrent first calls
     * may each perform the lookup.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ChildPhoneResponse>? = null
}

/*
 * Reads and writes AlmeFenTemporarilyResponse as a JSON object with one key, errors, whose list
 * goes through Moshi's adapter for List<NetworkError>. fromJson records in bit 0x1 of a mask
 * whether errors appeared and then picks the primary constructor or the cached defaults
 * constructor. toJson writes the errors key using the same list adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class AlmeFenTemporarilyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlmeFenTemporarilyResponse>() {

    private val options = JsonReader.Options.of("errors")

    /**
     * The adapter is built from the parameterized type List<NetworkError>, so each array element
     * passes through the NetworkError adapter.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkError::class.java),
        emptySet(),
        "errors",
    )

    @Volatile
    private var constructorRef: Constructor<AlmeFenTemporarilyResponse>? = null

    override fun toString() = buildString(55) { append("GeneratedJsonAdapter(AlmeFenTemporarilyResponse)") }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): AlmeFenTemporarilyResponse {
        // Every bit starts set, and only bit 0x1 stands for a property. The other bits stay set,
        // which is why the check compares against 0x00000001.inv() and not against 0.
        var i = -1
        reader.beginObject()

        var errors: List<NetworkError>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If the errors key repeats, the later list overwrites the earlier one.
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    i = i and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // The property bit cleared means the field was read; otherwise the defaults constructor fills it.
        return if (i == 0x00000001.inv()) {
            AlmeFenTemporarilyResponse(errors)
        } else {
            val localConstructorRef = constructorRef
            val constructor = localConstructorRef
                ?: AlmeFenTemporarilyResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // For an empty object {}, i stays -1, so this call is newInstance(null, -1, null), and
            // the constructor applies the default for errors.
            constructor.newInstance(errors, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AlmeFenTemporarilyResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value.errors)

        writer.endObject()
    }
}

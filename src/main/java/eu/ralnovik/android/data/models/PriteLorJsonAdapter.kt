/*
 * Builds PriteLor from JSON by scanning the object once and marking in a bit mask whether "errors"
 * was seen. It then chooses between the ordinary constructor and a reflectively found defaults
 * constructor kept in constructorRef. The "errors" list is parsed by the NetworkError list adapter
 * obtained from Moshi, and the same adapter writes it back.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes PriteLor as a JSON object with the single key "errors"; unknown keys are
 * skipped.
 */
class PriteLorJsonAdapter(moshi: Moshi) : JsonAdapter<PriteLor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkError::class.java),
        setOf(),
        "errors"
    )

    @Volatile
    private var constructorRef: Constructor<PriteLor>? = null

    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter").append('(').append("PriteLor").append(')') }

    override fun fromJson(reader: JsonReader): PriteLor {
        var errors: List<NetworkError>? = null

        // Every bit starts set, and bit 0 is cleared when "errors" is read. {"errors":[...]} ends
        // at -2 and takes the direct path, while {} keeps -1, which the defaults constructor
        // receives.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than being stored, which is why the direct path
                    // can cast errors to a non-null list; a repeated key keeps the last value.
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "errors",
                        "errors",
                        reader
                    )

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit 0 means "errors" was read; otherwise the defaults constructor supplies it.
        if (mask0 == 0xfffffffe.toInt()) {
            return PriteLor(
                errors = errors as List<NetworkError>
            )
        } else {
            // Looked up only on the first object without "errors" and then reused; the final null
            // argument fills the marker parameter.
            val localConstructor: Constructor<PriteLor> = this.constructorRef ?: PriteLor::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(errors, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PriteLor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

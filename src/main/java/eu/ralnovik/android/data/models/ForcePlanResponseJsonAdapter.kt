/*
 * Converts ForcePlanResponse to and from a JSON object whose only recognised key is "errors",
 * handing each list element to the NetworkError adapter that Moshi supplies. Reading walks the
 * object key by key and records in a bit mask whether "errors" appeared. It then builds the result
 * either with the plain constructor or with a reflectively found defaults constructor, which is
 * cached after its first use. Writing always emits the "errors" key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForcePlanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ForcePlanResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkError::class.java),
        setOf(),
        "errors"
    )

    @Volatile
    private var constructorRef: Constructor<ForcePlanResponse>? = null

    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter").append('(').append("ForcePlanResponse").append(')') }

    override fun fromJson(reader: JsonReader): ForcePlanResponse {
        var errors: List<NetworkError>? = null

        // All bits start set, and bit 0 is cleared once "errors" is read. For {"errors":[]} the
        // mask ends as -2 (0xfffffffe) and the direct constructor is used; for {} it stays -1 and
        // is passed to the defaults constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of being stored, so the later cast can rely
                    // on a non-null list; a repeated key overwrites the earlier value.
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
            return ForcePlanResponse(
                errors = errors as List<NetworkError>
            )
        } else {
            // The lookup runs only on the first object lacking "errors" and is then reused from
            // constructorRef; the trailing null fills the marker parameter.
            val localConstructor: Constructor<ForcePlanResponse> = this.constructorRef ?: ForcePlanResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(errors, mask0,null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ForcePlanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

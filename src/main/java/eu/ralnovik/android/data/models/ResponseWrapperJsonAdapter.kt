/*
 * Converts JSON objects with "data" and "errors" keys to and from ResponseWrapper<T>. The data
 * value goes through a Moshi adapter looked up for the single type argument, and the errors value
 * through an adapter for List<NetworkError>. fromJson records in a bit mask which keys appeared.
 * With both present it calls the constructor directly; otherwise it calls the default-arguments
 * constructor found by reflection and cached in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ResponseWrapperJsonAdapter<T>(
    moshi: Moshi, types: Array<out Type>
) : JsonAdapter<ResponseWrapper<T>>() {
    init {
        // Moshi passes the type arguments of the requested ResponseWrapper type, so
        // ResponseWrapper<List<X>> arrives as the one-element array [List<X>].
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")
    private val nullableTAnyAdapter: JsonAdapter<T> =
        moshi.adapter<T>(types[0], emptySet(), "data")
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
                emptySet(), "errors")
    @Volatile
    private var constructorRef: Constructor<ResponseWrapper<T>>? = null

    override fun fromJson(reader: JsonReader): ResponseWrapper<T> {
        var data: T? = null
        var errors: List<NetworkError>? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the order in options, and -1 means the name is neither key.
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableTAnyAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    // The name has to be consumed before skipValue can skip the value that belongs
                    // to it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"data": 5} the mask is only ~1, not ~3, so the reflective path runs and bit 1 stays
        // set, telling the constructor to default errors.
        if (mask == 0x3.inv()) {
            return ResponseWrapper(data, errors)
        } else {
			// The synthetic default-arguments constructor fills in the fields missing from the JSON
			val localConstructor: Constructor<ResponseWrapper<T>>? =
				constructorRef ?: (ResponseWrapper::class.java.getDeclaredConstructor(Object::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ResponseWrapper<T>>).also  { constructorRef = it }
            // The trailing null fills the marker parameter that sets this constructor apart from
            // the ordinary one.
            return localConstructor!!.newInstance(
			        data,
			        errors,
			        mask,
			        null
			)
		}
    }

    override fun toJson(writer: JsonWriter, value_: ResponseWrapper<T>?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
                "write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableTAnyAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ResponseWrapper").append(')')
    }
}

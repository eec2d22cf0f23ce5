/*
 * Converts DeleteComment to and from JSON through Moshi, reading only the "errors" key and
 * skipping every other key. While reading, fromJson clears a bit in a mask when "errors" appears.
 * A full mask match calls the normal constructor; otherwise a reflective default-filling
 * constructor is used, and it is looked up once and cached in a volatile field. toJson names
 * "errors" for every non-null value and rejects null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DeleteCommentJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteComment>() {

    private val options = JsonReader.Options.of("errors")

    /**
     * The last argument is the property name that Moshi uses in its error messages for this field.
     */
    private val nullableListOfNetworkErrorAdapter = moshi.adapter<List<NetworkError>?>(
        Types.newParameterizedType(List::class.java, NetworkError::class.java),
        emptySet(),
        "errors"
    )

    /**
     * Volatile lets other threads see a cached constructor; if two threads race, both simply
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeleteComment>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DeleteComment)"

    override fun fromJson(reader: JsonReader): DeleteComment {
        reader.beginObject()

        var errors: List<NetworkError>? = null
        // A set bit marks a property absent from the JSON, which then takes its default value
        var mutable = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    // Starting from -1 (all bits set), clearing bit 0 leaves -2.
                    mutable = mutable and 1.inv()
                }
            }
        }
        reader.endObject()

        // -2 means "errors" was present, even as an explicit null, so no default is needed.
        if (mutable == -2) return DeleteComment(errors)

        var constructor = constructorRef
        if (constructor == null) {
            // The synthetic constructor takes the real parameters, then the int mask, then the
            // marker; these types must match its signature exactly or the lookup throws.
            constructor = DeleteComment::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        }
        // A mask of -1 still has bit 0 set, which tells the constructor to substitute the declared
        // default for errors.
        return constructor.newInstance(errors, mutable, null)
    }

    override fun toJson(writer: JsonWriter, value_: DeleteComment?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("errors"); nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

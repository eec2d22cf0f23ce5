/*
 * Converts DeleteReaction to and from JSON through Moshi for the keys "totalQuantity" and
 * "errors". fromJson clears one mask bit for each key it sees. When both keys are present it calls
 * the constructor directly. Otherwise it passes the mask to a cached reflective constructor, which
 * fills the declared defaults for the missing fields. toJson always names both keys.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DeleteReactionJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteReaction>() {

    /**
     * Option index 0 is totalQuantity and index 1 is errors, and the when branches below depend on
     * this order.
     */
    private val options = JsonReader.Options.of("totalQuantity", "errors")

    /**
     * javaObjectType selects the boxed Integer, so a JSON null can be read as a null Int.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "totalQuantity")

    private val nullableListOfNetworkErrorAdapter = moshi.adapter<List<NetworkError>?>(
        Types.newParameterizedType(List::class.java, NetworkError::class.java),
        emptySet(),
        "errors"
    )

    @Volatile
    private var constructorRef: Constructor<DeleteReaction>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DeleteReaction)"

    override fun fromJson(reader: JsonReader): DeleteReaction {
        reader.beginObject()

        var totalQuantity: Int? = null
        var errors: List<NetworkError>? = null
        // A set bit marks a property absent from the JSON, which then takes its default value
        var mutable = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Clearing bit 0 (mask 1) records that totalQuantity was present, even if its
                // value was null.
                0 -> { totalQuantity = nullableIntAdapter.fromJson(reader); mutable = mutable and 1.inv() }
                // Clearing bit 1 (mask 2) records errors; with both bits cleared, -1 becomes -4.
                1 -> { errors = nullableListOfNetworkErrorAdapter.fromJson(reader); mutable = mutable and 2.inv() }
            }
        }
        reader.endObject()

        // Example: if only "totalQuantity" arrives, the mask is -2, bit 1 stays set, and the
        // reflective path below gives errors its default.
        if (mutable == -4) return DeleteReaction(totalQuantity, errors)

        var constructor = constructorRef
        if (constructor == null) {
            // The parameter list must match the synthetic constructor: boxed Integer, List, the
            // int mask, then the marker.
            constructor = DeleteReaction::class.java.getDeclaredConstructor(Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        }
        // Any field whose bit is still set in the mask is replaced by its declared default, not by
        // the null read here.
        return constructor.newInstance(totalQuantity, errors, mutable, null)
    }

    override fun toJson(writer: JsonWriter, value_: DeleteReaction?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("totalQuantity"); nullableIntAdapter.toJson(writer, value_.totalQuantity)
        writer.name("errors"); nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

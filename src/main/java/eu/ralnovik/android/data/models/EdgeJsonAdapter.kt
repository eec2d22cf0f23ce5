/*
 * Converts Edge objects to and from JSON objects with the keys cursor and node. The node value is
 * handled by an adapter for the single type argument passed in at construction. Reading clears a
 * bit in a mask for each key it meets, and that mask picks the constructor. Writing emits both
 * keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class EdgeJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<Edge<T>>() {

    init {
        // Exactly one type is required because types[0] builds the node adapter; any other count
        // throws IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                    "but received ${types.size}"
        }
    }
    private val options: JsonReader.Options = JsonReader.Options.of("cursor",
            "node")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "cursor")

    @Suppress("UNCHECKED_CAST")
    private val nullableTNullableAnyAdapter: JsonAdapter<T> =
            moshi.adapter<T>(types[0], emptySet(), "node")

    @Volatile
    private var constructorRef: Constructor<Edge<T>>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Edge").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Edge<T> {
        reader.beginObject()
        var cursor: String? = null
        var node: T? = null
        // All bits start set. Bit 0 is cleared when cursor is read and bit 1 when node is read, so
        // a bit still set marks an absent key.
        var mask0 = -1
        while (reader.hasNext()) {
            // Keys outside options return -1 and are skipped with their values; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    cursor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    node = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys read leaves 0xfffffffc. If only cursor appears, the mask is 0xfffffffe, so the
        // else branch runs and node takes its declared default.
        if (mask0 == 0xfffffffc.toInt()) {
            return Edge(cursor = cursor, node = node)
        } else {
            // The constructor with a trailing Int mask and marker is Kotlin's default-argument
            // constructor. Once found, it is stored in the volatile field for reuse.
            val localConstructor: Constructor<Edge<T>> = this.constructorRef ?:
            (Edge::class.java.getDeclaredConstructor(String::class.java, Any::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Edge<T>>).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(cursor, node, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Edge<T>?) {
        // A null value is rejected; nulls have to be handled by a nullSafe wrapper around this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cursor")
        nullableStringAdapter.toJson(writer, value_.cursor)
        writer.name("node")
        nullableTNullableAnyAdapter.toJson(writer, value_.node)
        writer.endObject()
    }
}

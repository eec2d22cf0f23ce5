/*
 * Converts ChildResponse, which wraps an optional child of type Me, to and from JSON, delegating
 * the nested value to Moshi's adapter for Me. Reading records in mask0 whether child appeared. A
 * present field, even a null one, goes to the direct constructor, while an absent one goes through
 * the cached reflective defaults constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON serialization of ChildResponse for Moshi.
 */
class ChildResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChildResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("child")
    private val nullableMeAdapter: JsonAdapter<Me?> =
        moshi.adapter(Me::class.java, emptySet(), "child")

    override fun toString() = buildString(35) {
        append("GeneratedJsonAdapter(").append("ChildResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ChildResponse {
        var child: Me? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Clearing bit 0 only records that the field was present; an explicit null child
                // is kept as given.
                0 -> child = nullableMeAdapter.fromJson(reader).also { mask0 = mask0 and 1.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // For example, {"child": null} ends with mask0 = -2 and a direct call, while {"other": 1}
        // skips the unknown name, leaves mask0 at -1 and uses the defaults.
        if (mask0 == -2) {
            return ChildResponse(child)
        }
        @Suppress("UNCHECKED_CAST")
        val constructor = this.constructorRef ?: ChildResponse::class.java.getDeclaredConstructor(
            Me::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return constructor.newInstance(
            child,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChildResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child")
        nullableMeAdapter.toJson(writer, value_.child)
        writer.endObject()
    }

    /**
     * Looked up reflectively once and reused; volatile so other threads see the cached value.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ChildResponse>? = null
}

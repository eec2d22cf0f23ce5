/*
 * Converts ActivityResponse to and from a JSON object with a single errors key, reading the list
 * through a Moshi adapter for List<NetworkError>. fromJson keeps one mask bit that records whether
 * the key appeared. It then calls either the direct constructor or a cached reflective one that
 * lets the class default fill in the list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ActivityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    /**
     * Stored after the first read that lacks errors and reused afterwards; volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ActivityResponse)"

    override fun fromJson(reader: JsonReader): ActivityResponse {
        var errors: List<NetworkError>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails here; only a missing key falls back to the default.
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors",
                        reader)
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0x1 was cleared, so errors was present. An empty object leaves the
        // mask at -1 and takes the reflective path, which yields the declared empty list.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ActivityResponse(
                errors = errors!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActivityResponse> = this.constructorRef ?:
            ActivityResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here errors is null because the key was absent. The mask, then null for the marker
            // parameter, follow it.
            return localConstructor.newInstance(
                errors,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActivityResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

/*
 * Reads and writes MeResponse as a JSON object with one "me" field, handing the nested value to
 * the adapter the given Moshi supplies for Me. Reading records in a bit mask which fields
 * appeared. If all of them did, it calls the plain constructor; otherwise it uses a cached
 * reflective constructor that fills in defaults. Writing always emits "me", even when its value is
 * null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("me")

    private val nullableMeAdapter: JsonAdapter<Me?> = moshi.adapter(Me::class.java, emptySet(),
        "me")

    @Volatile
    private var constructorRef: Constructor<MeResponse>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MeResponse {
        reader.beginObject()
        var me: Me? = null
        // Each set bit means the field should take its default, and reading a field clears its
        // bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // me
                    me = nullableMeAdapter.fromJson(reader)
                    // A present "me" key, even with a JSON null value, turns mask from -1 to -2.
                    mask = mask and -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input {} keeps mask at -1 and takes the reflective path, where the set bit makes the
        // constructor apply the default null.
        if (mask == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            return MeResponse(
                me = me
            )
        }
        // There are unset parameters, use the constructor w/ default value/DefaultConstructorMarker
        val localConstructor: Constructor<MeResponse> = this.constructorRef ?:
                MeResponse::class.java.getDeclaredConstructor(Me::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Cached so later calls skip the lookup; @Volatile makes the stored reference
                    // visible across threads.
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
            me,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("me")
        nullableMeAdapter.toJson(writer, value_.me)
        writer.endObject()
    }
}

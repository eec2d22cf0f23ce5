/*
 * Converts SetParentResponse to and from a JSON object with one "setParent" key, whose value may
 * be null. fromJson walks the keys and records in a bit mask whether "setParent" appeared. It then
 * builds the result either through the one-argument constructor or through a constructor found by
 * reflection that also takes the mask. toJson always writes the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetParentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetParentResponse>() {
    /**
     * Index 0 in this table is what selectName returns for "setParent"; any other key returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("setParent")

    private val nullableSetParentAdapter: JsonAdapter<SetParent?> =
        moshi.adapter(SetParent::class.java, emptySet(), "setParent")

    public override fun toString(): String =
        "GeneratedJsonAdapter(SetParentResponse)"

    /**
     * Filled on first use and reused afterwards. Two threads reading it as null at the same time
     * each do the same lookup, and either result can be stored.
     */
    @Volatile
    private var constructorRef: Constructor<SetParentResponse>? = null
    override fun fromJson(reader: JsonReader): SetParentResponse {
        reader.beginObject()
        var setParent: SetParent? = null
        // Bit 0 is cleared once "setParent" has been read; otherwise the defaults constructor is used.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); }
                0 -> {
                    setParent = nullableSetParentAdapter.fromJson(reader)
                    mask = (mask and 1.inv())
                }
            }
        }
        reader.endObject()
        // When "setParent" was seen, the mask is -1 with bit 0 cleared, which is -2, so the plain
        // constructor is enough. An absent key leaves the mask at -1.
        if (mask == -2) {
            return SetParentResponse(setParent)
        }
        val localRef: Constructor<SetParentResponse> = constructorRef ?: SetParentResponse::class
            .java.getDeclaredConstructor(SetParent::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        val instance: SetParentResponse = localRef.newInstance(setParent, mask, null)
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: SetParentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setParent")
        nullableSetParentAdapter.toJson(writer, value_.setParent)
        writer.endObject()
    }
}

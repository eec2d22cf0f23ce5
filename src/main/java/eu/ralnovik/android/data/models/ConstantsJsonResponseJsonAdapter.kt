/*
 * Converts between JSON and ConstantsJsonResponse for Moshi, reading only the "constants" key and
 * passing its value to the ConstantsJson adapter. fromJson uses a one-bit mask to record whether
 * that key appeared. If it did, the constructor is called directly; otherwise a cached synthetic
 * constructor applies the default. cardOrder is neither read nor written.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConstantsJsonResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConstantsJsonResponse>() {
    /**
     * Set on the first response that has no "constants" key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<ConstantsJsonResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("constants")

    private val nullableConstantsJsonAdapter: JsonAdapter<ConstantsJson?> =
            moshi.adapter(ConstantsJson::class.java, emptySet(), "constants")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ConstantsJsonResponse").append(')') }

    override fun fromJson(reader: JsonReader): ConstantsJsonResponse {
        var constants: ConstantsJson? = null
        // A cleared bit marks a parameter that was read instead of left at its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    constants = nullableConstantsJsonAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 has every bit set except bit 0, meaning "constants" was present, even if its value
        // was null.
        if (mask0 == -2) {
            return ConstantsJsonResponse(
                    constants = constants
            )
        }
        // The parameter was missing: use the synthetic constructor that applies its default.
        val localConstructor: Constructor<ConstantsJsonResponse> = this.constructorRef
                ?: ConstantsJsonResponse::class.java.getDeclaredConstructor(ConstantsJson::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Here mask0 is still -1, so bit 0 tells the constructor to use the declared default for
        // constants.
        return localConstructor.newInstance(constants, mask0, null)
    }

    /**
     * Throws on a null response and otherwise writes an object with only the "constants" key.
     */
    override fun toJson(writer: JsonWriter, value_: ConstantsJsonResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("constants")
        nullableConstantsJsonAdapter.toJson(writer, value_.constants)
        writer.endObject()
    }
}

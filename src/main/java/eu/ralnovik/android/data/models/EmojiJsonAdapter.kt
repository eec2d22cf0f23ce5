/*
 * Converts Emoji objects to and from JSON objects with the keys name and unicode, and one shared
 * nullable String adapter reads and writes both. Keys that are missing from the input fall back to
 * the model's defaults through a bit mask and a cached reflective constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmojiJsonAdapter(moshi: Moshi) : JsonAdapter<Emoji>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "unicode")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<Emoji>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Emoji").append(')')
    }

    override fun fromJson(reader: JsonReader): Emoji {
        reader.beginObject()
        var name: String? = null
        var unicode: String? = null
        // Bit 0 clears when name is read and bit 1 when unicode is read. Unknown keys leave the
        // mask unchanged.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted here, and it still clears the bit, so null
                    // is passed on rather than the default.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    unicode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys are present the plain constructor is used. For input holding only
        // unicode, the mask is 0xfffffffe and the reflective path fills name from its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return Emoji(name = name, unicode = unicode)
        } else {
            // This looks up Kotlin's default-argument constructor by parameter types. The result
            // is cached in the volatile field so later reads with missing keys reuse it.
            val localConstructor: Constructor<Emoji> = this.constructorRef ?:
            Emoji::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(name, unicode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Emoji?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written in this order, whatever the input order was.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("unicode")
        nullableStringAdapter.toJson(writer, value_.unicode)
        writer.endObject()
    }
}

/*
 * Converts Image objects to and from JSON objects with Moshi. fromJson reads keys in any order and
 * matches them against a fixed name table. It hands each value to a shared String or Int adapter
 * and records in a bitmask which of the six keys appeared. When every key appeared it calls the
 * Image constructor directly; otherwise it calls Kotlin's synthetic defaults constructor, found
 * once by reflection and cached, so absent keys get their declared defaults. toJson writes all six
 * keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {
    /**
     * selectName returns an index into this table, so the order here must match branches 0 to 5 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "contentType", "height",
            "width", "url", "placeholder")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Requested as the boxed Integer type, matching the nullable height and width properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "height")

    @Volatile
    private var constructorRef: Constructor<Image>? = null

    public override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Image").append(')') }

    public override fun fromJson(reader: JsonReader): Image {
        val localResult: Image
        reader.beginObject()
        var id: String? = null
        var contentType: String? = null
        var height: Int? = null
        var width: Int? = null
        var url: String? = null
        var placeholder: String? = null
        // Starts with all bits set. Each recognised key clears its own bit, from id at bit 0
        // through placeholder at bit 5, so a bit still set means that key was absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111110
                }
                1 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111101
                }
                2 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111011
                }
                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11110111
                }
                4 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11101111
                }
                5 -> {
                    placeholder = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11011111
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when all six keys were read does the mask come to exactly 0b11000000, and then no
        // defaults are needed. For example, JSON with only id and url leaves 0b11101110, which
        // fails this test.
        if (mask0 == 0b11000000) {
            localResult = Image(
                id = id,
                contentType = contentType,
                height = height,
                width = width,
                url = url,
                placeholder = placeholder
            )
        } else {
            // The synthetic constructor takes the six values, the mask and a marker. A set bit
            // tells it to replace that parameter with its declared default.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: Image::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localResult = constructor.newInstance(id, contentType, height, width, url,
                    placeholder, mask0, null)
        }
        return localResult
    }

    /**
     * Writes each property under its key in fixed order, through the same adapters used for
     * reading. A null Image throws, so callers who want null output must wrap the adapter with
     * nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: Image?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("placeholder")
        nullableStringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}

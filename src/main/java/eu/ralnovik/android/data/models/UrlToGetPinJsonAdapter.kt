/*
 * Converts UrlToGetPin to and from JSON objects for Moshi. fromJson records in a bit mask which
 * names it read. If both names appeared, it builds the value with the plain constructor. Otherwise
 * it uses Kotlin's default-argument constructor, which is cached after its first lookup. toJson
 * passes both fields to the writer.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UrlToGetPinJsonAdapter(moshi: Moshi) : JsonAdapter<UrlToGetPin>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ip",
        "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ip")

    @Volatile
    private var constructorRef: Constructor<UrlToGetPin>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UrlToGetPin").append(')') }

    override fun fromJson(reader: JsonReader): UrlToGetPin {
        var ip: String? = null
        var url: String? = null
        // Every bit starts set. Reading a field clears its bit even when the JSON value is null,
        // so an explicit null counts as present.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns a name's index in options (0 for ip, 1 for url) or -1 for any
            // other name. A repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // ip
                    ip = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // url
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"ip":"x"} leaves the mask at 0xfffffffe, not 0xfffffffc, so the else branch
        // runs and url, whose bit is still set, gets its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            UrlToGetPin(
                ip = ip,
                url = url
            )
        } else {
            // The set bits in the trailing Int tell this constructor which parameters take their
            // defaults. The final marker argument is passed as null.
            val localConstructor = constructorRef ?: UrlToGetPin::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            localConstructor.newInstance(
                ip,
                url,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UrlToGetPin?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip")
        nullableStringAdapter.toJson(writer, value_.ip)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}

/*
 * Converts between UrlToGetPan and a JSON object with ip and url string keys, sharing one nullable
 * String adapter for both. fromJson gives each key its own mask bit (ip bit 0, url bit 1) and
 * ignores unknown keys. If both keys were seen, the direct constructor is called; otherwise a
 * cached reflective defaults constructor fills in the missing ones. toJson writes both keys in
 * fixed order, ip then url.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UrlToGetPanJsonAdapter(moshi: Moshi) : JsonAdapter<UrlToGetPan>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ip", "url")

    /**
     * One adapter is enough because both properties are nullable Strings; the "ip" name only
     * labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ip")

    @Volatile
    private var constructorRef: Constructor<UrlToGetPan>? = null

    override fun toString(): String =
            buildString(33) {
                append("GeneratedJsonAdapter").append('(').append("UrlToGetPan").append(')')
            }

    override fun fromJson(reader: JsonReader): UrlToGetPan {
        var ip: String? = null
        var url: String? = null
        // Bit 0 stands for ip and bit 1 for url; all bits start set, meaning both take their
        // defaults.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ip = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    // The mask 0xfffffffd clears only bit 1. With both keys present, the mask ends
                    // at 0xfffffffc.
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // A cleared mask bit marks a property that was present; otherwise the defaults constructor fills it in
        return if (mask == 0xfffffffc.toInt()) {
            UrlToGetPan(ip, url)
        } else {
            // Example: JSON with only "ip" leaves the mask at 0xfffffffe. Bit 1 is still set, so
            // the constructor uses url's default of null while keeping the parsed ip.
            val localConstructor: Constructor<UrlToGetPan> = constructorRef ?:
            UrlToGetPan::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    ip,
                    url,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UrlToGetPan?) {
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

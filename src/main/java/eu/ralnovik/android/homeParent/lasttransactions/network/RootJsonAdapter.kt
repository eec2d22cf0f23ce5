/*
 * Reads and writes Root as a JSON object keyed "me", so parsing a Root reads Me and then Family
 * through the adapters that Moshi supplies for them. Reading skips other keys and requires a
 * non-null "me". Writing a null Root throws.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RootJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Root>() {
    private val options: JsonReader.Options = JsonReader.Options.of("me")
    private val meAdapter: JsonAdapter<Me> = moshi.adapter<Me>(Me::class.java, emptySet(), "me")

    override fun fromJson(reader: JsonReader): Root {
        reader.beginObject()
        var me: Me? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "me" appears twice, the second value replaces the first, and a null in either
                // one throws.
                0 -> me = meAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "me", "me", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Root(
            me = me ?: throw Util.missingProperty("me", "me", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Root?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("me")
        meAdapter.toJson(writer, value.me)
        writer.endObject()
    }

    override fun toString(): String {
        // 26 = 21 prefix characters + 4 for "Root" + 1 paren.
        return StringBuilder(26).apply {
            append("GeneratedJsonAdapter(").apply { append("Root") }
            append(')')
        }.toString()
    }
}

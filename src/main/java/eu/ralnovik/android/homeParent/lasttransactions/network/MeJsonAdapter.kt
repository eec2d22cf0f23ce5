/*
 * Reads and writes Me as a JSON object keyed "family", passing the nested value to the Family
 * adapter from the Moshi instance. Reading skips unknown keys and throws if "family" is null or
 * absent. Writing a null Me throws unless the adapter is wrapped with nullSafe().
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Me>() {
    private val options: JsonReader.Options = JsonReader.Options.of("family")
    private val familyAdapter: JsonAdapter<Family> = moshi.adapter<Family>(Family::class.java, emptySet(), "family")

    override fun fromJson(reader: JsonReader): Me {
        reader.beginObject()
        var family: Family? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, so the check after the loop only catches a
                    // key that never appeared.
                    family = familyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "family", "family", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Me(
            family = family ?: throw Util.missingProperty("family", "family", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Me?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("family")
        familyAdapter.toJson(writer, value.family)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 24 fits the result exactly: 21 prefix characters, 2 for "Me" and 1 paren.
        return StringBuilder(24).apply {
            append("GeneratedJsonAdapter(").apply { append("Me") }
            append(')')
        }.toString()
    }
}

/*
 * Converts Currency to and from a JSON object keyed by "isoCode", reading and writing the code
 * through a String adapter from Moshi. fromJson accepts the key anywhere in the object and skips
 * other keys. It throws when isoCode is null or never appears, so a returned Currency always
 * carries a code.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurrencyJsonAdapter(moshi: Moshi) : JsonAdapter<Currency>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isoCode")

    private val isoCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "isoCode")

    override fun fromJson(reader: JsonReader): Currency {
        var isoCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only index 0 exists in options, so every known key lands here; a duplicate
                // isoCode replaces the earlier one.
                0 -> isoCode = isoCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isoCode", "isoCode",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Currency(
                isoCode = isoCode ?: throw Util.missingProperty("isoCode", "isoCode", reader)
        )
    }

    /**
     * Writing null is refused with a NullPointerException instead of emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Currency?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isoCode")
        isoCodeAdapter.toJson(writer, value.isoCode)
        writer.endObject()
    }

    override fun toString(): String {
        val builderAction: StringBuilder.() -> Unit = {
            append("GeneratedJsonAdapter(")
            append("Currency")
            append(')')
        }
        // 30 is the result's length: 21 + 8 + 1.
        return StringBuilder(30).apply(builderAction).toString()
    }
}

/*
 * Maps Money.Currency to and from a JSON object with four optional string fields, all handled by
 * one shared nullable String adapter. fromJson accepts keys in any order, skips unknown ones and
 * leaves absent or null fields null. toJson writes the four fields in declaration order.
 */
package eu.ralnovik.android.data.models.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Money_CurrencyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Money.Currency>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("symbol", "symbolFirst", "name", "isoCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "symbol")

    override fun toString(): String = "GeneratedJsonAdapter(Money.Currency)"

    override fun fromJson(reader: JsonReader): Money.Currency {
        reader.beginObject()
        // These locals map, in order, to symbol, symbolFirst, name and isoCode, as the constructor
        // call below shows. A key that appears twice overwrites the value read earlier.
        var className: String? = null
        var url: String? = null
        var thumbUrl: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> className = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> thumbUrl = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Money.Currency(
            symbol = className,
            symbolFirst = url,
            name = thumbUrl,
            isoCode = description
        )
    }

    override fun toJson(writer: JsonWriter, value_: Money.Currency?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writing follows the same order as the options, although fromJson does not depend on key
        // order.
        writer.beginObject()
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)
        writer.name("symbolFirst")
        nullableStringAdapter.toJson(writer, value_.symbolFirst)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("isoCode")
        nullableStringAdapter.toJson(writer, value_.isoCode)
        writer.endObject()
    }
}

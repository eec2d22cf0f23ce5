/*
 * Reads and writes Amount as a JSON object with "value" and "currency" keys, handing each field to
 * an adapter obtained from Moshi. fromJson accepts the keys in any order and skips unknown keys.
 * It collects the fields into nullable locals, then builds Amount and fails if either field is
 * missing or null; toJson writes both keys in a fixed order.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmountJsonAdapter(moshi: Moshi) : JsonAdapter<Amount>() {
    /**
     * The order here fixes the indices selectName returns: 0 for value, 1 for currency and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value",
            "currency")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "value")

    private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java,
            emptySet(), "currency")

    override fun fromJson(reader: JsonReader): Amount {
        var value_: Double? = null
        var currency: Currency? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once; a repeated key simply overwrites the
                // earlier value.
                0 -> value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                1 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
                        "currency", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught only here, after the whole object has been read.
        return Amount(
                value = value_ ?: throw Util.missingProperty("value__", "value", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Amount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }

    override fun toString(): String {
        val builderAction: StringBuilder.() -> Unit = {
            append("GeneratedJsonAdapter(")
            append("Amount")
            append(')')
        }
        // Capacity 28 matches the built string's length: 21 characters of prefix, 6 for the name
        // and 1 for the closing bracket.
        return StringBuilder(28).apply(builderAction).toString()
    }
}

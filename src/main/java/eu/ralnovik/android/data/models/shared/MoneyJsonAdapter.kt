/*
 * Reads and writes Money as a JSON object with "value" and "currency" keys. The number goes
 * through a nullable Float adapter, and the nested object goes through whatever adapter Moshi
 * supplies for Money.Currency. A missing or null key leaves that field null, and unknown keys are
 * skipped.
 */
package eu.ralnovik.android.data.models.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MoneyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Money>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "currency")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "value")

    private val nullableCurrencyAdapter: JsonAdapter<Money.Currency?> =
        moshi.adapter(Money.Currency::class.java, emptySet(), "currency")

    override fun toString(): String = "GeneratedJsonAdapter(Money)"

    override fun fromJson(reader: JsonReader): Money {
        reader.beginObject()
        // className collects the parsed value and url collects the currency, and each stays null
        // when its key is absent.
        var className: Float? = null
        var url: Money.Currency? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> className = nullableFloatAdapter.fromJson(reader)
                1 -> url = nullableCurrencyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Money(
            value = className,
            currency = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: Money?) {
        // Both delegates are called even when a field is null, and the writer's own settings
        // decide how that null appears.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableFloatAdapter.toJson(writer, value_.value)
        writer.name("currency")
        nullableCurrencyAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}

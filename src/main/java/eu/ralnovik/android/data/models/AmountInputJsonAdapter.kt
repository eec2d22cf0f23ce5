/*
 * Converts AmountInput to and from a JSON object with a required value and an optional currency.
 * fromJson rejects nulls for both keys and throws if value never appears. It uses the primary
 * constructor only when currency was given; otherwise it calls the cached default-arguments
 * constructor so that AmountInput's EUR default applies.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AmountInputJsonAdapter(moshi: Moshi) : JsonAdapter<AmountInput>() {

    private val options = JsonReader.Options.of("value", "currency")

    private val doubleAdapter = moshi.adapter<Double>(
        Double::class.javaPrimitiveType, emptySet(), "value"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "currency"
    )

    @Volatile
    private var constructorRef: Constructor<AmountInput>? = null

    override fun toString() = buildString(33) {
        append("GeneratedJsonAdapter(").append("AmountInput")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AmountInput {
        var value_: Double? = null
        var currency: String? = null
        // Only bit 1, for currency, is ever cleared, since value has no default and its absence is
        // reported as an error instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result is an error here, not a missing value.
                    value_ = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                1 -> {
                    // An explicit null currency is an error too, because the EUR default applies
                    // only when the key is absent.
                    currency = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currency", "currency", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The defaulted currency was present, so the primary constructor can be used.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            // The currency as String cast holds because a null currency would already have thrown;
            // a missing value is caught here, only after the whole object has been read.
            return AmountInput(
                value = value_ ?: throw Util.missingProperty("value__", "value", reader),
                currency = currency as String
            )
        } else {
            // Example: {"value": 12.5} leaves mask0 at -1, so bit 1 is set and the null currency
            // passed below is replaced by EUR.
            val localConstructor: Constructor<AmountInput> = this.constructorRef ?:
                AmountInput::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                value_ ?: throw Util.missingProperty("value__", "value", reader),
                currency,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AmountInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)

        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)

        writer.endObject()
    }
}

/*
 * Converts RecurringSavingInput to and from a JSON object, handing the amount to the AmountInput
 * adapter and the rule to the String adapter taken from the Moshi instance. Reading accepts the
 * fields in any order, skips unknown names, and throws if either field is null or absent. Writing
 * always emits both names.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RecurringSavingInputJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecurringSavingInput>() {
    /**
     * selectName returns the position in this list, so 0 maps to amount and 1 to rule. Reordering
     * the list would swap the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "rule")

    private val amountInputAdapter: JsonAdapter<AmountInput> =
        moshi.adapter(AmountInput::class.java, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rule")

    public override fun toString(): String =
        buildString(capacity = 42) {
            append("GeneratedJsonAdapter(")
            append("RecurringSavingInput")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): RecurringSavingInput {
        var amount: AmountInput? = null
        var rule: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws unexpectedNull at once. This is separate from the
                // missing-field check after the loop.
                0 -> amount =
                    amountInputAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> rule =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rule", "rule", reader)
                else -> null
            }
        }
        reader.endObject()
        // A field that never appeared in the object is still null here and raises missingProperty,
        // so both fields must be present.
        return RecurringSavingInput(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            rule = rule ?: throw Util.missingProperty("rule", "rule", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RecurringSavingInput?): Unit {
        // A null value cannot be written as an object, so callers that need null output must wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountInputAdapter.toJson(writer, value_.amount)
        writer.name("rule")
        stringAdapter.toJson(writer, value_.rule)
        writer.endObject()
    }
}

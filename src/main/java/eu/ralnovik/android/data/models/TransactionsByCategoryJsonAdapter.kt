/*
 * Converts TransactionsByCategory to and from JSON. It reads the four keys in any order into
 * locals and builds the object only after the JSON object ends. category is required, while
 * amount, count and percentage fall back to null when absent or JSON null, and unknown keys are
 * skipped.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TransactionsByCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransactionsByCategory>() {

    /**
     * Positions in this list are the indices selectName returns and the when branches in fromJson
     * match; -1 stands for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "amount", "count", "percentage")

    private val transactionCategoryAdapter: JsonAdapter<TransactionCategory> = moshi.adapter(TransactionCategory::class.java, emptySet(), "category")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(), "amount")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null; the Float
     * adapter below works the same way.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "percentage")

    override fun toString(): String = "GeneratedJsonAdapter(TransactionsByCategory)"

    override fun fromJson(reader: JsonReader): TransactionsByCategory {
        var category: TransactionCategory? = null
        var amount: Money? = null
        var count: Int? = null
        var percentage: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with JSON null fails here with unexpectedNull, while a missing key
                // is caught after the loop with missingProperty. If a key repeats, the last value
                // wins.
                0 -> category =
                    transactionCategoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)
                1 -> amount = nullableMoneyAdapter.fromJson(reader)
                2 -> count = nullableIntAdapter.fromJson(reader)
                3 -> percentage = nullableFloatAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return TransactionsByCategory(
            category = category ?: throw Util.missingProperty("category", "category", reader),
            amount = amount,
            count = count,
            percentage = percentage
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransactionsByCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in constructor order; whether null values appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("category")
        transactionCategoryAdapter.toJson(writer, value_.category)
        writer.name("amount")
        nullableMoneyAdapter.toJson(writer, value_.amount)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("percentage")
        nullableFloatAdapter.toJson(writer, value_.percentage)
        writer.endObject()
    }
}

/*
 * Converts Me to and from JSON, where the transactions property is stored under the key
 * "typedTransactions". Parsing requires that key with a non-null value. The nested
 * Nodes<Transaction> goes through an adapter that Moshi resolves for that generic type.
 */
package eu.ralnovik.android.topup.timer.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.Nodes

class MeJsonAdapter(moshi: Moshi) : JsonAdapter<Me>() {
    private val options: JsonReader.Options = JsonReader.Options.of("typedTransactions")

    /**
     * The parameterized type keeps the Transaction argument, so Moshi picks an adapter for Nodes
     * of Transaction rather than for a raw Nodes.
     */
    private val transactionsAdapter: JsonAdapter<Nodes<Transaction>> =
            moshi.adapter<Nodes<Transaction>>(Types.newParameterizedType(Nodes::class.java,
            Transaction::class.java), emptySet(), "transactions")

    override fun toString(): String = buildString(24) {
            append("GeneratedJsonAdapter(").append("Me").append(')') }

    override fun fromJson(reader: JsonReader): Me {
        var transactions: Nodes<Transaction>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name both the Kotlin property and the JSON key, since the two differ.
                0 -> transactions = transactionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "transactions", "typedTransactions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Me(
                transactions = transactions ?: throw Util.missingProperty("transactions", "typedTransactions",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Me?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writing uses the JSON key, not the property name, so the output parses back through
        // fromJson.
        writer.name("typedTransactions")
        transactionsAdapter.toJson(writer, value_.transactions)
        writer.endObject()
    }
}

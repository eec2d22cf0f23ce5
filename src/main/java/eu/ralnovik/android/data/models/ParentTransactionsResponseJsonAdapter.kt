/*
 * Maps ParentTransactionsResponse to and from a JSON object whose one recognised key is
 * "transactions", passing the nested value to a Moshi adapter for Nodes<Transaction>. fromJson
 * walks the object's keys once, keeps the value of that key and skips the rest, then builds the
 * response. toJson writes that single key back.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParentTransactionsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParentTransactionsResponse>() {
    /**
     * Options encodes the key names in advance so selectName can match them against the input.
     * Index 0 is "transactions".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transactions")

    private val nodesOfTransactionAdapter: JsonAdapter<Nodes<Transaction>> =
        moshi.adapter(Types.newParameterizedType(Nodes::class.java, Transaction::class.java),
            emptySet(), "transactions")

    /**
     * 48 = 21 for "GeneratedJsonAdapter(" + 26 for the class name + 1 for ")".
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ParentTransactionsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ParentTransactionsResponse {
        var transactions: Nodes<Transaction>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for transactions fails here because the property is non-nullable.
                0 -> transactions = nodesOfTransactionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("transactions", "transactions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, transactions is still null and missingProperty is thrown with
        // the reader's path.
        return ParentTransactionsResponse(
            transactions = transactions ?: throw Util.missingProperty("transactions",
                "transactions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParentTransactionsResponse?) {
        // Moshi's nullSafe() wrapper deals with null before this method runs. Without that
        // wrapper, a null value is rejected here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("transactions")
        nodesOfTransactionAdapter.toJson(writer, value_.transactions)
        writer.endObject()
    }
}

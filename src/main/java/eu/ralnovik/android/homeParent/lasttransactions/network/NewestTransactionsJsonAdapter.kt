/*
 * Reads and writes NewestTransactions as a JSON object whose "nodes" array becomes a List of
 * Transaction. Reading skips other keys and throws if "nodes" is null or missing. An empty array
 * passes and gives an empty list. Writing a null value throws unless the adapter is wrapped with
 * nullSafe().
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NewestTransactionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewestTransactions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nodes")
    /**
     * Building the List<Transaction> parameterized type lets Moshi return a collection adapter
     * that parses each element with the Transaction adapter.
     */
    private val nodesAdapter: JsonAdapter<List<Transaction>> = moshi.adapter<List<Transaction>>(
        Types.newParameterizedType(List::class.java, Transaction::class.java),
        emptySet(), "nodes"
    )

    override fun fromJson(reader: JsonReader): NewestTransactions {
        reader.beginObject()
        var nodes: List<Transaction>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nodes = nodesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nodes", "nodes", reader
                    )
                }
                -1 -> {
                    // selectName does not consume a name it fails to match, so that name must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewestTransactions(
            nodes = nodes ?: throw Util.missingProperty("nodes", "nodes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewestTransactions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nodes")
        nodesAdapter.toJson(writer, value.nodes)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40).apply {
            append("GeneratedJsonAdapter(").apply { append("NewestTransactions") }
            append(')')
        }.toString()
    }
}

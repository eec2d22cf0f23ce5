/*
 * Reads and writes GetUpcomingTransitionData as a JSON object with one required array under
 * "upcomingTransactions". The array itself is handled by a List<Transaction> adapter that is
 * requested from Moshi once, at construction. That adapter applies the Transaction adapter to each
 * element. fromJson skips unknown keys and throws if the array is null or absent, while toJson
 * emits the single key and delegates the list to that same adapter.
 */
package eu.ralnovik.android.data.models


import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetUpcomingTransitionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetUpcomingTransitionData>() {

    /**
     * 47 equals 21 + 25 + 1 characters, the exact length of the returned string.
     */
    override fun toString(): String =
        StringBuilder(47).apply {
            append("GeneratedJsonAdapter(").append("GetUpcomingTransitionData").append(')')
        }.toString()

    private val options: JsonReader.Options =
        JsonReader.Options.of("upcomingTransactions")

    /**
     * newParameterizedType builds the type List<Transaction>, so Moshi supplies its collection
     * adapter for this element type. An empty JSON array yields an empty list, which passes the
     * null checks below.
     */
    private val listOfTransactionAdapter: JsonAdapter<List<Transaction>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Transaction::class.java), emptySet(), "upcomingTransactions")

    override fun fromJson(reader: JsonReader): GetUpcomingTransitionData {
        reader.beginObject()
        var upcomingTransactions: List<Transaction>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    upcomingTransactions = listOfTransactionAdapter.fromJson(reader)
                    if (upcomingTransactions == null) {
                        // Only JSON null reaches this point; an empty array does not.
                        throw Util.unexpectedNull("upcomingTransactions", "upcomingTransactions", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (upcomingTransactions == null) {
            // The key never appeared; with duplicate keys, the last array read is kept.
            throw Util.missingProperty("upcomingTransactions", "upcomingTransactions", reader)
        }
        return GetUpcomingTransitionData(
            upcomingTransactions = upcomingTransactions
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetUpcomingTransitionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("upcomingTransactions")
        listOfTransactionAdapter.toJson(writer, value_.upcomingTransactions)
        writer.endObject()
    }
}

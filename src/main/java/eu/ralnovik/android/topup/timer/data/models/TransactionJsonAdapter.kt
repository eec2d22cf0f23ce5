/*
 * Converts a Transaction to and from a JSON object with a single paymentId string, delegating the
 * string itself to a String adapter taken from the given Moshi instance.
 */
package eu.ralnovik.android.topup.timer.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransactionJsonAdapter(moshi: Moshi) : JsonAdapter<Transaction>() {

    /**
     * selectName returns index 0 from this list for the paymentId key and -1 for any other name.
     */
    val options: JsonReader.Options = JsonReader.Options.of("paymentId")

    val paymentIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentId")

    override fun fromJson(reader: JsonReader): Transaction {
        // Stays null when the object has no paymentId key; a repeated key keeps the last value
        // read.
        var paymentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> paymentId = paymentIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Transaction(paymentId)
    }

    override fun toJson(writer: JsonWriter, value: Transaction?) {
        // A null Transaction is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentId")
        paymentIdAdapter.toJson(writer, value.paymentId)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 33 is exactly the appended text's length: 20 + 1 + 11 + 1 characters.
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(Transaction)")
        return sb.toString()
    }
}

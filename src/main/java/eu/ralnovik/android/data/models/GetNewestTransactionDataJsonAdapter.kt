/*
 * Converts GetNewestTransactionData to and from JSON with one required key, newestTransactions,
 * whose array goes through a List<Transaction> adapter taken from the Moshi instance. fromJson
 * walks the object's keys and keeps the last list seen if the key repeats, and toJson writes that
 * single key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetNewestTransactionDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetNewestTransactionData>() {
  /**
   * selectName gives 0 for newestTransactions and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("newestTransactions")

  private val listOfTransactionAdapter: JsonAdapter<List<Transaction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Transaction::class.java),
      setOf(), "newestTransactions")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetNewestTransactionData").append(')') }

  public override fun fromJson(reader: JsonReader): GetNewestTransactionData {
    var newestTransactions: List<Transaction>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the list throws at once instead of leaving it unset.
        0 -> newestTransactions = listOfTransactionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("newestTransactions", "newestTransactions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The variable is still null only if the key never appeared, which throws a missing-property
    // error; an empty array is accepted and gives an empty list.
    return GetNewestTransactionData(
        newestTransactions = newestTransactions ?: throw
            Util.missingProperty("newestTransactions", "newestTransactions", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetNewestTransactionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newestTransactions")
    listOfTransactionAdapter.toJson(writer, value_.newestTransactions)
    writer.endObject()
  }
}

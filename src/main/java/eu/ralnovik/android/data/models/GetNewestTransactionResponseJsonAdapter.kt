/*
 * Reads and writes the outer JSON object whose one required key, me, holds the transaction data,
 * passing the nested value to the Moshi adapter for GetNewestTransactionData, which in turn parses
 * the list. Other keys are skipped with their values, and a repeated me keeps the last one.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetNewestTransactionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetNewestTransactionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("me")

  private val getNewestTransactionDataAdapter: JsonAdapter<GetNewestTransactionData> =
      moshi.adapter(GetNewestTransactionData::class.java, setOf(), "me")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetNewestTransactionResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetNewestTransactionResponse {
    var me: GetNewestTransactionData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal null for me throws right away rather than counting as absent.
        0 -> me = getNewestTransactionDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("me", "me", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Getting here with me still null means the key was missing, so this throws.
    return GetNewestTransactionResponse(
        me = me ?: throw Util.missingProperty("me", "me", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetNewestTransactionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("me")
    getNewestTransactionDataAdapter.toJson(writer, value_.me)
    writer.endObject()
  }
}

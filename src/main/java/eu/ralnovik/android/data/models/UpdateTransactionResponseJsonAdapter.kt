/*
 * Reads and writes UpdateTransactionResponse as a JSON object whose single key "updateTransaction"
 * is required and non-null, passing the nested value to the UpdateTransaction adapter from Moshi.
 * Unlike the optional-field adapters, it has no mask or defaults constructor, because the property
 * declares no default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateTransactionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTransactionResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("updateTransaction")

  private val updateTransactionAdapter: JsonAdapter<UpdateTransaction> =
      moshi.adapter(UpdateTransaction::class.java, emptySet(), "updateTransaction")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UpdateTransactionResponse").append(')') }

  override fun fromJson(reader: JsonReader): UpdateTransactionResponse {
    var updateTransaction: UpdateTransaction? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null here fails at once instead of being stored; if the key repeats,
          // the last value wins.
          updateTransaction = updateTransactionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("updateTransaction", "updateTransaction", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves the variable null, which is reported as a missing property.
    @Suppress("USELESS_ELVIS")
    return UpdateTransactionResponse(
        updateTransaction ?: throw Util.missingProperty("updateTransaction", "updateTransaction",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateTransactionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updateTransaction")
    updateTransactionAdapter.toJson(writer, value_.updateTransaction)
    writer.endObject()
  }
}

/*
 * Reads and writes AddReactionResponse, whose single key, addReaction, is handed to the
 * AddReaction adapter obtained from moshi. The field is required: fromJson throws both when the
 * key is missing and when its value is JSON null. Any other keys are skipped.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddReactionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddReactionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("addReaction")

  private val addReactionAdapter: JsonAdapter<AddReaction> =
      moshi.adapter(AddReaction::class.java, emptySet(), "addReaction")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AddReactionResponse").append(')') }

  override fun fromJson(reader: JsonReader): AddReactionResponse {
    var addReaction: AddReaction? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The nested adapter's result is kept as it is; only a null result is rejected.
          addReaction = addReactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addReaction",
              "addReaction", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddReactionResponse(
        addReaction = addReaction ?: throw Util.missingProperty("addReaction", "addReaction",
            reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need null use the
   * nullSafe wrapper that the message names.
   */
  override fun toJson(writer: JsonWriter, value_: AddReactionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addReaction")
    addReactionAdapter.toJson(writer, value_.addReaction)
    writer.endObject()
  }
}

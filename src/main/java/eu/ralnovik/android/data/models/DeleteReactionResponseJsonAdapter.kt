/*
 * Converts a DeleteReactionResponse to and from a JSON object holding one required deleteReaction
 * field, handing that field's value to a DeleteReaction adapter obtained from Moshi. Reading skips
 * unrecognized keys and throws if deleteReaction is null or absent, while writing throws on a null
 * response.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DeleteReactionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeleteReactionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deleteReaction")

  private val deleteReactionAdapter: JsonAdapter<DeleteReaction> =
      moshi.adapter(DeleteReaction::class.java, emptySet(), "deleteReaction")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeleteReactionResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): DeleteReactionResponse {
    var deleteReaction: DeleteReaction? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 when the key matches deleteReaction and -1 for any other key.
      when (reader.selectName(options)) {
        0 -> deleteReaction = deleteReactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleteReaction", "deleteReaction", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves deleteReaction null, so construction throws missingProperty rather than
    // building an incomplete response.
    return DeleteReactionResponse(
        deleteReaction = deleteReaction ?: throw Util.missingProperty("deleteReaction", "deleteReaction", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeleteReactionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deleteReaction")
    deleteReactionAdapter.toJson(writer, value_.deleteReaction)
    writer.endObject()
  }
}

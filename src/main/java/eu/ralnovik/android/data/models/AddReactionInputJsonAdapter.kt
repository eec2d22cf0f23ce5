/*
 * Reads and writes AddReactionInput as a JSON object whose three keys, reactionableId, emoji and
 * quantity, are all required. fromJson reads the keys in any order into nullable locals. It builds
 * the object only after endObject, so an absent key fails there, while an explicit null fails as
 * soon as it is read. toJson writes the three keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddReactionInputJsonAdapter(moshi: Moshi) : JsonAdapter<AddReactionInput>() {
  /**
   * Each name's position is the index selectName returns, which the when branches below match, so
   * reordering the names without the branches would send values into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reactionableId", "emoji",
      "quantity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reactionableId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

  /**
   * 38 is the exact label length: a 21-character prefix, 16 for the type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AddReactionInput").append(')') }

  override fun fromJson(reader: JsonReader): AddReactionInput {
    var reactionableId: String? = null
    var emoji: String? = null
    var quantity: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If a key repeats, the later value overwrites the earlier one.
          reactionableId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reactionableId",
              "reactionableId", reader)
        }

        1 -> {
          emoji = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emoji", "emoji",
              reader)
        }

        2 -> {
          quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
              "quantity", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddReactionInput(
        reactionableId = reactionableId ?: throw Util.missingProperty("reactionableId",
            "reactionableId", reader),
        emoji = emoji ?: throw Util.missingProperty("emoji", "emoji", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddReactionInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reactionableId")
    stringAdapter.toJson(writer, value_.reactionableId)
    writer.name("emoji")
    stringAdapter.toJson(writer, value_.emoji)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.endObject()
  }
}

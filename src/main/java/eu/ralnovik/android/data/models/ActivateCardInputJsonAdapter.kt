/*
 * Converts ActivateCardInput to and from a JSON object with the required string fields cardId and
 * lastDigits, both going through one shared String adapter. fromJson fails at once on an explicit
 * null value, and after the object closes it fails on any field that never appeared. Unknown names
 * are skipped.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActivateCardInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivateCardInput>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cardId", "lastDigits")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardId")

  /**
   * Capacity 39 is the label's exact length: 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ActivateCardInput").append(')')
  }

  override fun fromJson(reader: JsonReader): ActivateCardInput {
    var cardId: String? = null
    var lastDigits: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 or 1 follows the order given to options; -1 means an unknown name.
      when (reader.selectName(options)) {
        0 -> {
          cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId", "cardId",
              reader)
        }
        1 -> {
          lastDigits = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastDigits",
              "lastDigits", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"cardId":"7"} alone, cardId is set but lastDigits stays null, so missingProperty
    // throws here.
    return ActivateCardInput(
        cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
        lastDigits = lastDigits ?: throw Util.missingProperty("lastDigits", "lastDigits", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivateCardInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardId")
    stringAdapter.toJson(writer, value_.cardId)
    writer.name("lastDigits")
    stringAdapter.toJson(writer, value_.lastDigits)
    writer.endObject()
  }
}

/*
 * Reads and writes TransactionQuickAnswer as a JSON object whose only recognised key is message,
 * and the string goes through the String adapter from the supplied Moshi. Other keys are skipped,
 * while a null or absent message throws during reading.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
public class TransactionQuickAnswerJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransactionQuickAnswer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * 44 matches the length of GeneratedJsonAdapter(TransactionQuickAnswer), which is 21 + 22 + 1
   * characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TransactionQuickAnswer").append(')')
  }


  public override fun fromJson(reader: JsonReader): TransactionQuickAnswer {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TransactionQuickAnswer(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransactionQuickAnswer?) {
    // A null value is rejected rather than written as JSON null, so each successful call emits an
    // object.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}

/*
 * Converts AutMessage to and from a JSON object with three required string keys. A null value for
 * any key throws at the moment it is read, and a key still missing after the object ends throws
 * before construction. No defaults exist, so no mask or reflective constructor is needed. toJson
 * writes all three keys.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AutMessageJsonAdapter(moshi: Moshi) : JsonAdapter<AutMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "uid", "asId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  public override fun toString(): String = StringBuilder(32).apply {
      append("GeneratedJsonAdapter(").append("AutMessage").append(')')
      }.toString()

  public override fun fromJson(reader: JsonReader): AutMessage {
    var messageId: String? = null
    var uid: String? = null
    var asId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, with the key and the reader's position, before the rest
        // of the object is read.
        0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "messageId", reader)
        1 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
        2 -> asId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asId", "asId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in field order, so when several keys are missing the error names only the first
    // of them, messageId before uid before asId.
    return AutMessage(
        messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
        asId = asId ?: throw Util.missingProperty("asId", "asId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AutMessage?): Unit {
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("asId")
    stringAdapter.toJson(writer, value_.asId)
    writer.endObject()
  }
}

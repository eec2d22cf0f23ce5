/*
 * Converts SetReferrerResponse to and from a JSON object whose single required key, setReferrer,
 * holds a UserResponse that a delegate adapter from the Moshi instance reads and writes. fromJson
 * walks the object's names and keeps the last setReferrer value. It skips every other key and
 * fails if the value is null or absent. toJson always writes that one key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetReferrerResponseJsonAdapter(
  moshi: Moshi
): JsonAdapter<SetReferrerResponse>() {
  /**
   * Capacity 41 is the exact length: 21 characters of prefix, 19 for the type name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(")
      append("SetReferrerResponse")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("setReferrer")

  private val userResponseAdapter: JsonAdapter<UserResponse> =
      moshi.adapter(UserResponse::class.java, emptySet(), "setReferrer")

  public override fun fromJson(reader: JsonReader): SetReferrerResponse {
    reader.beginObject()
    var setReferrer: UserResponse? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> setReferrer = userResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "setReferrer", "setReferrer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SetReferrerResponse(
        setReferrer = setReferrer ?: throw Util.missingProperty("setReferrer", "setReferrer", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SetReferrerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("setReferrer")
    userResponseAdapter.toJson(writer, value_.setReferrer)
    writer.endObject()
  }
}

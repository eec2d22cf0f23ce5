/*
 * Converts SetChildPhoneResponse to and from a JSON object with one required key, setPhoneNumber,
 * whose value goes through Moshi's adapter for ChildPhoneResponse. fromJson reads the object's
 * keys once and builds the response only after the object closes. toJson writes that single key
 * back.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ADAPTER CO UĆSLUGA MOSHI TUMAĈI JSON SERIJALIZACIJU
 * NAPRAVALJENA kako bi bila kompatibilna sa [Moshi]tumaĉem.
 */
@Suppress("DEPRECATION", "unused")
class SetChildPhoneResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetChildPhoneResponse>() {
  /**
   * selectName returns a position in this table, so 0 means setPhoneNumber and -1 means any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "setPhoneNumber")

  private val childPhoneResponseAdapter: JsonAdapter<ChildPhoneResponse> =
      moshi.adapter(ChildPhoneResponse::class.java, emptySet(), "setPhoneNumber")

  /**
   * Capacity 43 is the exact length of GeneratedJsonAdapter(SetChildPhoneResponse): 21 + 21 + 1
   * characters.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("SetChildPhoneResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): SetChildPhoneResponse {
    var setPhoneNumber: ChildPhoneResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, and a repeated key overwrites the earlier value.
        0 -> setPhoneNumber = childPhoneResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "setPhoneNumber", "setPhoneNumber", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, the variable is still null and missingProperty throws, so every
    // returned object has a non-null setPhoneNumber.
    return SetChildPhoneResponse(
        setPhoneNumber = setPhoneNumber ?: throw Util.missingProperty("setPhoneNumber", "setPhoneNumber", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetChildPhoneResponse?) {
    // Null input is rejected, so callers must wrap this adapter with nullSafe() to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("setPhoneNumber")
    childPhoneResponseAdapter.toJson(writer, value_.setPhoneNumber)
    writer.endObject()
  }
}

/*
 * Converts SetFundsOriginResponse to and from a JSON object whose only required key,
 * setFundsOrigin, holds a UserResponse. That value is read and written by Moshi's UserResponse
 * adapter. fromJson keeps the latest value seen and checks that it is present only after the
 * object ends.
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
class SetFundsOriginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetFundsOriginResponse>() {
  /**
   * Index 0 in this table is setFundsOrigin, and selectName gives -1 for unlisted keys, which are
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "setFundsOrigin")

  private val userResponseAdapter: JsonAdapter<UserResponse> =
      moshi.adapter(UserResponse::class.java, emptySet(), "setFundsOrigin")

  /**
   * Capacity 44 matches GeneratedJsonAdapter(SetFundsOriginResponse): 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("SetFundsOriginResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): SetFundsOriginResponse {
    var setFundsOrigin: UserResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is not accepted for this key and throws instead of leaving the
        // field unset.
        0 -> setFundsOrigin = userResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "setFundsOrigin", "setFundsOrigin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, missingProperty throws here, so no object is built without
    // setFundsOrigin.
    return SetFundsOriginResponse(
        setFundsOrigin = setFundsOrigin ?: throw Util.missingProperty("setFundsOrigin", "setFundsOrigin", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetFundsOriginResponse?) {
    // The value must be non-null, and nulls need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("setFundsOrigin")
    userResponseAdapter.toJson(writer, value_.setFundsOrigin)
    writer.endObject()
  }
}

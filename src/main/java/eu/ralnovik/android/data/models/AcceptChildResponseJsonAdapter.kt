/*
 * A Moshi adapter that reads and writes AcceptChildResponse as an object with the one name
 * acceptChild. The nested value is handed to a UserResponse adapter obtained from the Moshi
 * instance. Other names are skipped. An acceptChild that is explicitly null, or absent from the
 * object, raises an error instead of producing a response.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AcceptChildResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AcceptChildResponse>() {
  /**
   * selectName returns 0 for acceptChild and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("acceptChild")

  private val userResponseAdapter: JsonAdapter<UserResponse> =
      moshi.adapter(UserResponse::class.java, emptySet(), "acceptChild")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AcceptChildResponse").append(')') }

  override fun fromJson(reader: JsonReader): AcceptChildResponse {
    var acceptChild: UserResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here because the property is non-null.
            acceptChild = userResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("acceptChild", "acceptChild", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so an absent acceptChild is reported at
    // this point.
    return AcceptChildResponse(
        acceptChild = acceptChild ?: throw Util.missingProperty("acceptChild", "acceptChild", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AcceptChildResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("acceptChild")
    userResponseAdapter.toJson(writer, value.acceptChild)
    writer.endObject()
  }
}

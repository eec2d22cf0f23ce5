/*
 * Converts AuthenticationProvider to and from JSON objects with the keys uniqueId,
 * authorizationCode and type. fromJson walks the object's names and matches each one against the
 * precomputed options. It gathers the values into locals and builds the record only after the
 * object closes. toJson writes all three keys in a fixed order, using the non-null adapter for
 * uniqueId and the nullable one for the other two.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AuthenticationProviderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthenticationProvider>() {
  /**
   * A key's index in this list is what selectName returns: 0 for uniqueId, 1 for
   * authorizationCode, 2 for type, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uniqueId", "authorizationCode",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uniqueId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authorizationCode")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AuthenticationProvider").append(')') }

  public override fun fromJson(reader: JsonReader): AuthenticationProvider {
    var uniqueId: String? = null
    var authorizationCode: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for uniqueId fails right here; a key that never appears fails only
        // after the loop. If a key appears twice, the last value read wins.
        0 -> uniqueId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueId",
            "uniqueId", reader)
        1 -> authorizationCode = nullableStringAdapter.fromJson(reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only uniqueId is mandatory; an absent authorizationCode or type simply stays null.
    return AuthenticationProvider(
        uniqueId = uniqueId ?: throw Util.missingProperty("uniqueId", "uniqueId", reader),
        authorizationCode = authorizationCode,
        type = type
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AuthenticationProvider?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uniqueId")
    stringAdapter.toJson(writer, value_.uniqueId)
    writer.name("authorizationCode")
    // Null values go to the nullable adapter, so whether the key still shows up depends on the
    // writer's null-serialization setting.
    nullableStringAdapter.toJson(writer, value_.authorizationCode)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}

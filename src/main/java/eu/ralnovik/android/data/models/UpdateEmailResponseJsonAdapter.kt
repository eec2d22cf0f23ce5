/*
 * Converts between UpdateEmailResponse and a JSON object holding an "updateEmail" user, delegating
 * that value to a UserResponse adapter from Moshi. Reading fails with a Moshi error when the field
 * is null or absent; writing rejects a null response unless the adapter is wrapped with
 * nullSafe().
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [UpdateEmailResponse].
 */
public class UpdateEmailResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateEmailResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("updateEmail")

  private val userResponseAdapter: JsonAdapter<UserResponse> = moshi.adapter(UserResponse::class.java,
      emptySet(), "updateEmail")


  /**
   * 41 is 21 characters of "GeneratedJsonAdapter(" plus 19 of "UpdateEmailResponse" plus the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UpdateEmailResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdateEmailResponse {
    var updateEmail: UserResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          updateEmail = userResponseAdapter.fromJson(reader)
          if (updateEmail == null) {
            // A JSON null is rejected at once, since the constructor parameter is non-null.
            throw Util.unexpectedNull("updateEmail", "updateEmail", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so an input such as {} fails here with a missing-property error.
    return UpdateEmailResponse(
        updateEmail = updateEmail ?: throw Util.missingProperty("updateEmail", "updateEmail", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateEmailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updateEmail")
    userResponseAdapter.toJson(writer, value_.updateEmail)
    writer.endObject()
  }
}

/*
 * Converts between UpdateFamilyPreferencesResponse and a JSON object whose single known field is
 * "updateFamilyPreference", delegating that value to the UpdateFamilyPreferences adapter Moshi
 * supplies. The field is required on read: fromJson throws for a JSON null or for an object that
 * never names it, skipping every other name. toJson always writes the field, since the property
 * cannot be null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [UpdateFamilyPreferencesResponse].
 */
public class UpdateFamilyPreferencesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateFamilyPreferencesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("updateFamilyPreference")

  private val updateFamilyPreferencesAdapter: JsonAdapter<UpdateFamilyPreferences> =
      moshi.adapter(UpdateFamilyPreferences::class.java, emptySet(),
      "updateFamilyPreference")


  /**
   * 53 is 21 for "GeneratedJsonAdapter(" plus 31 for "UpdateFamilyPreferencesResponse" plus 1 for
   * ")".
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("UpdateFamilyPreferencesResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdateFamilyPreferencesResponse {
    var updateFamilyPreference: UpdateFamilyPreferences? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Only a literal null for this field is rejected; any object is handed whole to the
          // nested adapter.
          updateFamilyPreference = updateFamilyPreferencesAdapter.fromJson(reader)
          if (updateFamilyPreference == null) {
            throw Util.unexpectedNull("updateFamilyPreference", "updateFamilyPreference", reader)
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
    // Thrown after the object is closed, so {} or an object with only unknown names fails here.
    return UpdateFamilyPreferencesResponse(
        updateFamilyPreference = updateFamilyPreference ?: throw
            Util.missingProperty("updateFamilyPreference", "updateFamilyPreference", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateFamilyPreferencesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updateFamilyPreference")
    updateFamilyPreferencesAdapter.toJson(writer, value_.updateFamilyPreference)
    writer.endObject()
  }
}

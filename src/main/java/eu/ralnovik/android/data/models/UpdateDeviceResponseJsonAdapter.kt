/*
 * Converts between UpdateDeviceResponse and a JSON object whose only known field is
 * "updateDevice", handing the nested value to an UpdateDevice adapter taken from Moshi. fromJson
 * walks the object, skips unknown names and builds the response once the object closes; toJson
 * writes the single field back.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [UpdateDeviceResponse].
 */
public class UpdateDeviceResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateDeviceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("updateDevice")

  private val updateDeviceAdapter: JsonAdapter<UpdateDevice> = moshi.adapter(UpdateDevice::class.java,
      emptySet(), "updateDevice")


  /**
   * Capacity 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for
   * "UpdateDeviceResponse", 1 for ")".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UpdateDeviceResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdateDeviceResponse {
    var updateDevice: UpdateDevice? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the name appears twice, the later value overwrites the earlier one.
          updateDevice = updateDeviceAdapter.fromJson(reader)
          if (updateDevice == null) {
            throw Util.unexpectedNull("updateDevice", "updateDevice", reader)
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
    // Absence can only be known once the whole object has been read, so the missing-field error is
    // raised here rather than inside the loop.
    return UpdateDeviceResponse(
        updateDevice = updateDevice ?: throw Util.missingProperty("updateDevice", "updateDevice", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateDeviceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updateDevice")
    updateDeviceAdapter.toJson(writer, value_.updateDevice)
    writer.endObject()
  }
}

/*
 * Reads and writes UpdateDeviceInput, whose only property, device, is required. fromJson rejects a
 * JSON null for device as soon as it reads it. It rejects a missing device key after the object
 * ends. Because the property has no default, no mask or reflective constructor is needed.
 */
package eu.ralnovik.android.data.models


import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateDeviceInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateDeviceInput>() {

    private val options: JsonReader.Options = JsonReader.Options.of("device")

    private val deviceAdapter: JsonAdapter<Device> =
        moshi.adapter(Device::class.java, emptySet(), "device")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateDeviceInput)"
    }

    override fun fromJson(reader: JsonReader): UpdateDeviceInput {
        reader.beginObject()

        var device: Device? = null

        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                // An explicit null value fails here with unexpectedNull instead of being reported
                // later as missing.
                0 -> device = deviceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "device",
                        "device",
                        reader
                    )

                -1 -> {
                    // Keys other than device are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If device is still null here, the key never appeared, and missingProperty reports it.
        return UpdateDeviceInput(
            device ?: throw Util.missingProperty(
                "device", "device", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateDeviceInput?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.endObject()
    }
}

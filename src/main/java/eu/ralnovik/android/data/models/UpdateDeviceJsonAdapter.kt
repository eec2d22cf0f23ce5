/*
 * Reads and writes UpdateDevice, which has a required device and an errors list that defaults to
 * empty. fromJson rejects null for either key. Only errors is tracked in mask0, because device has
 * no default; device's presence is checked after the object closes. If errors was present, the
 * plain constructor is used. Otherwise fromJson calls the default-argument constructor, cached in
 * constructorRef, so the empty-list default applies.
 */
package eu.ralnovik.android.data.models



import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UpdateDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateDevice>() {

    /**
     * selectName gives 0 for "device", 1 for "errors" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device", "errors")

    private val deviceAdapter: JsonAdapter<Device> =
        moshi.adapter(Device::class.java, emptySet(), "device")

    /**
     * A parameterized List<NetworkError> type makes each element go through NetworkError's
     * adapter.
     */
    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(
                List::class.java,
                NetworkError::class.java
            ), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<UpdateDevice>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateDevice)"
    }

    override fun fromJson(reader: JsonReader): UpdateDevice {
        reader.beginObject()

        var device: Device? = null
        var errors: List<NetworkError>? = null

        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                0 -> {
                    // device has no bit in mask0 because it has no default, so its absence is
                    // caught by missingProperty instead.
                    device = deviceAdapter.fromJson(reader)
                    if (device == null) {
                        throw Util.unexpectedNull(
                            "device",
                            "device",
                            reader
                        )
                    }
                }
                1 -> {
                    errors = listOfNetworkErrorAdapter.fromJson(reader)
                    if (errors == null) {
                        throw Util.unexpectedNull(
                            "errors",
                            "errors",
                            reader
                        )
                    }
                    // -3 is all one bits except bit 1, the bit for errors: -1 and -3 = -3.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means errors was seen; the cast holds because the null check ran whenever
        // bit 1 was cleared.
        if (mask0 == -3) {
            return UpdateDevice(
                device = device ?: throw Util.missingProperty("device", "device", reader),
                errors = errors as List<NetworkError>
            )
        }
        // Missing properties fall back to their defaults via the synthetic constructor.
        val localConstructor: Constructor<UpdateDevice> =
            this.constructorRef
                ?: UpdateDevice::class.java
                    .getDeclaredConstructor(
                        Device::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
        // A missing device still fails here. errors is null and bit 1 is still set (mask0 = -1),
        // so the constructor uses emptyList().
        return localConstructor.newInstance(
            device ?: throw Util.missingProperty("device", "device", reader),
            errors,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateDevice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}

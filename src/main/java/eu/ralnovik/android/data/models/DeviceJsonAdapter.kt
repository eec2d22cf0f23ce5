/*
 * Maps Device to and from a JSON object with six string keys. fromJson accepts the keys in any
 * order and decodes each one with a single shared nullable String adapter. It skips unknown keys
 * and clears one mask bit per key it sees. When any key is missing, it calls Device's defaults
 * constructor with that mask. toJson writes all six keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {

    /**
     * The order here sets the selectName indices 0 to 5 used in fromJson and the bit each index
     * clears (1 shl index). Reordering this list means changing both together.
     */
    private val options = JsonReader.Options.of(
        "appVersion",
        "name",
        "vendorIdentifier",
        "pushToken",
        "platform",
        "osVersion",
    )

    /**
     * One adapter serves all six properties because each is a String?. The appVersion label names
     * only the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "appVersion",
    )

    @Volatile
    private var constructorRef: Constructor<Device>? = null

    override fun toString() = buildString(28) { append("GeneratedJsonAdapter(Device)") }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Device {
        // Bits 0x1 through 0x20 stand for the six properties in options order. Starting at -1
        // marks them all as not yet read.
        var i = -1
        reader.beginObject()

        var appVersion: String? = null
        var name: String? = null
        var vendorIdentifier: String? = null
        var pushToken: String? = null
        var platform: String? = null
        var osVersion: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    appVersion = nullableStringAdapter.fromJson(reader)
                    i = i and 0x00000001.inv()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    i = i and 0x00000002.inv()
                }

                2 -> {
                    vendorIdentifier = nullableStringAdapter.fromJson(reader)
                    i = i and 0x00000004.inv()
                }

                3 -> {
                    pushToken = nullableStringAdapter.fromJson(reader)
                    i = i and 0x00000008.inv()
                }

                4 -> {
                    platform = nullableStringAdapter.fromJson(reader)
                    i = i and 0x00000010.inv()
                }

                5 -> {
                    osVersion = nullableStringAdapter.fromJson(reader)
                    i = i and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // All property bits cleared means every field was read; otherwise the defaults constructor fills the missing ones.
        return if (i == 0x0000003f.inv()) Device(appVersion, name, vendorIdentifier, pushToken, platform, osVersion) else {
            val localConstructorRef = constructorRef
            // The parameter list must match Device's six String properties, then the int mask and
            // the marker. If Device's properties change, this lookup fails with
            // NoSuchMethodException.
            val constructor = localConstructorRef
                ?: Device::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Example: {"name":"x","platform":"y"} clears bits 0x2 and 0x10, leaving i equal to
            // ~0x12. Bits 0x1, 0x4, 0x8 and 0x20 stay set, so Device's own defaults fill
            // appVersion, vendorIdentifier, pushToken and osVersion.
            constructor.newInstance(appVersion, name, vendorIdentifier, pushToken, platform, osVersion, i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Device?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written whether or not it is null. Whether a null value's key appears
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("appVersion")
        nullableStringAdapter.toJson(writer, value.appVersion)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("vendorIdentifier")
        nullableStringAdapter.toJson(writer, value.vendorIdentifier)

        writer.name("pushToken")
        nullableStringAdapter.toJson(writer, value.pushToken)

        writer.name("platform")
        nullableStringAdapter.toJson(writer, value.platform)

        writer.name("osVersion")
        nullableStringAdapter.toJson(writer, value.osVersion)

        writer.endObject()
    }
}

/*
 * Converts WalletSecurityInput to and from JSON objects with the keys deviceId, walletAccountId
 * and type, and passes each value to adapters obtained once from the Moshi instance. Reading
 * matches keys by index against options and records in a bit mask whether type appeared. It then
 * calls either the primary constructor or a reflected defaults constructor, so an absent type
 * takes its declared default. Writing always emits all three keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WalletSecurityInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletSecurityInput>() {
    /**
     * The index order here is what the when branches in fromJson match on: 0 is deviceId, 1 is
     * walletAccountId, 2 is type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "walletAccountId",
            "type")

    /**
     * One String adapter serves both deviceId and walletAccountId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")

    private val walletSecurityProviderAdapter: JsonAdapter<WalletSecurityProvider> =
        moshi.adapter(WalletSecurityProvider::class.java, emptySet(), "type")

    /**
     * Holds the reflected defaults constructor after its first lookup, so later reads without type
     * skip the reflection; volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<WalletSecurityInput>? = null

    /**
     * The capacity 41 is the exact length of the result: 21 for the prefix, 19 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("WalletSecurityInput").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletSecurityInput {
        var deviceId: String? = null
        var walletAccountId: String? = null
        var type: WalletSecurityProvider? = null
        // All bits start set; bit 2 (value 4) stands for the defaulted type parameter and is
        // cleared only when type is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                    // A repeated key overwrites the earlier value, and an explicit JSON null is
                    // rejected rather than treated as missing.
                    deviceId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)

                }    1 -> walletAccountId =
                                stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletAccountId", "walletAccountId",
                        reader)
                    2 -> {
                        type = walletSecurityProviderAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("type", "type", reader)
                        // Clearing bit 2 tells the defaults constructor not to substitute GOOGLE
                        // for the value read here.
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                }
        }
        reader.endObject()
        // Equality holds only when type was read, so all three values are known and the primary
        // constructor can be used; type cannot be null here because a null would already have
        // thrown.
        if (mask0 == 0xfffffffb.toInt()) {
            return WalletSecurityInput(
                        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId",
                        reader),
                        walletAccountId = walletAccountId ?: throw Util.missingProperty("walletAccountId",
                            "walletAccountId", reader),
                        type = type as WalletSecurityProvider
                    )
        } else {
            // Type was absent here: the Kotlin defaults constructor takes the three values, the
            // mask and a marker, and uses the default for each set mask bit. For example, with no
            // type key mask0 stays -1, bit 2 is set, and the null passed for type is replaced by
            // GOOGLE.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WalletSecurityInput> = this.constructorRef ?:
                    WalletSecurityInput::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                    WalletSecurityProvider::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A missing deviceId or walletAccountId still throws before the reflective call is
            // made.
            return localConstructor.newInstance(
                deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                walletAccountId ?: throw Util.missingProperty("walletAccountId", "walletAccountId", reader),
                type,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalletSecurityInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        // Every key is written, including type when it equals its default, so output read back
        // takes the primary-constructor path.
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)

        writer.name("walletAccountId")
        stringAdapter.toJson(writer, value_.walletAccountId)

        writer.name("type")
        walletSecurityProviderAdapter.toJson(writer, value_.type)

        writer.endObject()
    }
}

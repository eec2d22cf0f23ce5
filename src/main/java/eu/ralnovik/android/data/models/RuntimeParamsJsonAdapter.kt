/*
 * Converts RuntimeParams to and from a flat JSON object of seventeen string fields with Moshi.
 * Reading walks the object once. It matches each key against a fixed name table, stores the value
 * in a local and clears that key's bit in an Int mask. The mask then decides between a direct
 * constructor call and a reflective call to the defaults constructor. Writing emits the same
 * seventeen names in the same order, and the only state kept between calls is the cached
 * reflective constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Holds no per-read state, because each fromJson call keeps its values and its mask in locals.
 */
class RuntimeParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RuntimeParams>() {
    /**
     * The position of each name here is the index that selectName returns. That index must match
     * both its when branch and the bit cleared for it: index n clears the bit worth 2^n, so index
     * 4 clears 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bluetoothUUID", "checkoutEnvironment", "moneyLink", "amplitudeApiKey", "parentLink",
        "facebookAppId", "apiBaseurl", "facebookAppName", "appsFlyerApiKey", "oldCheckoutApiKey",
        "newCheckoutApiKey", "intercomApiKey", "intercomAppId", "sentryEnv", "sentryDsn", "modirumSdkReferenceId", "modirumDsUrl")

    /**
     * One shared non-null String adapter serves all seventeen fields. The name passed is used only
     * in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "bluetoothUUID")

    @Volatile
    private var constructorRef: Constructor<RuntimeParams>? = null

    /**
     * Expects the reader at a JSON object and leaves it past the closing brace. A present key
     * holding JSON null fails at once through Util.unexpectedNull, while an absent key only leaves
     * its bit set.
     */
    override fun fromJson(reader: JsonReader): RuntimeParams {
        // Locals stay null until their key is read; the mask, not these nulls, records which keys
        // were seen.
        var bluetoothUUID: String? = null
        var checkoutEnvironment: String? = null
        var moneyLink: String? = null
        var amplitudeApiKey: String? = null
        var parentLink: String? = null
        var facebookAppId: String? = null
        var apiBaseurl: String? = null
        var facebookAppName: String? = null
        var appsFlyerApiKey: String? = null
        var oldCheckoutApiKey: String? = null
        var newCheckoutApiKey: String? = null
        var intercomApiKey: String? = null
        var intercomAppId: String? = null
        var sentryEnv: String? = null
        var sentryDsn: String? = null
        var modirumSdkReferenceId: String? = null
        var modirumDsUrl: String? = null
        // All 32 bits start set and one of the seventeen low bits is used per key. The high
        // fifteen bits stay set, which is why the full-read value is negative rather than zero.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice is read twice: the later value replaces the earlier one, and
            // clearing its bit again changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    // The property name and JSON name passed are the same because no key is
                    // renamed. Both appear in the thrown JsonDataException message together with
                    // the reader's path.
                    bluetoothUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bluetoothUUID", "bluetoothUUID", reader)
                    // 1.inv() is all ones except the lowest bit, so the and clears only this key's
                    // bit.
                    mask = mask and 1.inv()
                }
                1 -> {
                    checkoutEnvironment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkoutEnvironment", "checkoutEnvironment", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    moneyLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moneyLink", "moneyLink", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    amplitudeApiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amplitudeApiKey", "amplitudeApiKey", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    parentLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentLink", "parentLink", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    facebookAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facebookAppId", "facebookAppId", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    apiBaseurl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiBaseurl", "apiBaseurl", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    facebookAppName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facebookAppName", "facebookAppName", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    appsFlyerApiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appsFlyerApiKey", "appsFlyerApiKey", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    oldCheckoutApiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldCheckoutApiKey", "oldCheckoutApiKey", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    newCheckoutApiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newCheckoutApiKey", "newCheckoutApiKey", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    intercomApiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intercomApiKey", "intercomApiKey", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    intercomAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intercomAppId", "intercomAppId", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    sentryEnv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentryEnv", "sentryEnv", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    sentryDsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentryDsn", "sentryDsn", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    modirumSdkReferenceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modirumSdkReferenceId", "modirumSdkReferenceId", reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    modirumDsUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modirumDsUrl", "modirumDsUrl", reader)
                    // This is the highest bit in use, which is why seventeen bits make up the
                    // full-read mask.
                    mask = mask and 65536.inv()
                }
                -1 -> {
                    // Keys not in the table are consumed together with their values, including
                    // nested objects, so unknown fields are ignored instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -131072 is -1 with the low 17 bits cleared, meaning all seventeen keys were read, so every
        // `!!` below holds.
        if (mask == -131072) {
            return RuntimeParams(
                bluetoothUUID!!, checkoutEnvironment!!, moneyLink!!, amplitudeApiKey!!,
                parentLink!!, facebookAppId!!, apiBaseurl!!, facebookAppName!!, appsFlyerApiKey!!,
                oldCheckoutApiKey!!, newCheckoutApiKey!!, intercomApiKey!!, intercomAppId!!,
                sentryEnv!!, sentryDsn!!, modirumSdkReferenceId!!, modirumDsUrl!!)
        } else {
            // Parameter list is seventeen Strings, then the Int bit mask, then the marker type; its
            // order must match the fields exactly.
            val localConstructor = this.constructorRef ?: RuntimeParams::class.java.getDeclaredConstructor(String::class.java, 
                String::class.java, String::class.java, String::class.java, String::class.java, 
                String::class.java, String::class.java, String::class.java, String::class.java, 
                String::class.java, String::class.java, String::class.java, String::class.java, 
                String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask passed here has a set bit for each absent key, and the Kotlin defaults
            // constructor substitutes the declared default for those arguments, ignoring the null
            // in their slot. Example: if only modirumDsUrl is missing, mask is -131072 plus 65536,
            // which is -65536, so only bit 16 is set among the low seventeen.
            return localConstructor.newInstance(bluetoothUUID, checkoutEnvironment, moneyLink, 
                amplitudeApiKey, parentLink, facebookAppId, apiBaseurl, facebookAppName, 
                appsFlyerApiKey, oldCheckoutApiKey, newCheckoutApiKey, intercomApiKey, 
                intercomAppId, sentryEnv, sentryDsn, modirumSdkReferenceId, modirumDsUrl, mask, null)
        }
    }

    /**
     * Rejects a null value because this adapter is not null-safe; wrapping it with nullSafe()
     * makes a null write as JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: RuntimeParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All seventeen names are written in table order, and each value goes through the non-null
        // String adapter.
        writer.beginObject()
        writer.name("bluetoothUUID")
        stringAdapter.toJson(writer, value.bluetoothUUID)
        writer.name("checkoutEnvironment")
        stringAdapter.toJson(writer, value.checkoutEnvironment)
        writer.name("moneyLink")
        stringAdapter.toJson(writer, value.moneyLink)
        writer.name("amplitudeApiKey")
        stringAdapter.toJson(writer, value.amplitudeApiKey)
        writer.name("parentLink")
        stringAdapter.toJson(writer, value.parentLink)
        writer.name("facebookAppId")
        stringAdapter.toJson(writer, value.facebookAppId)
        writer.name("apiBaseurl")
        stringAdapter.toJson(writer, value.apiBaseurl)
        writer.name("facebookAppName")
        stringAdapter.toJson(writer, value.facebookAppName)
        writer.name("appsFlyerApiKey")
        stringAdapter.toJson(writer, value.appsFlyerApiKey)
        writer.name("oldCheckoutApiKey")
        stringAdapter.toJson(writer, value.oldCheckoutApiKey)
        writer.name("newCheckoutApiKey")
        stringAdapter.toJson(writer, value.newCheckoutApiKey)
        writer.name("intercomApiKey")
        stringAdapter.toJson(writer, value.intercomApiKey)
        writer.name("intercomAppId")
        stringAdapter.toJson(writer, value.intercomAppId)
        writer.name("sentryEnv")
        stringAdapter.toJson(writer, value.sentryEnv)
        writer.name("sentryDsn")
        stringAdapter.toJson(writer, value.sentryDsn)
        writer.name("modirumSdkReferenceId")
        stringAdapter.toJson(writer, value.modirumSdkReferenceId)
        writer.name("modirumDsUrl")
        stringAdapter.toJson(writer, value.modirumDsUrl)
        writer.endObject()
    }

    /**
     * The capacity 35 is the exact length of the two appended pieces, 20 plus 15 characters.
     */
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter")
            append("(RuntimeParams)")
        }
    }
}

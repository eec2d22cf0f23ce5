/*
 * Converts between JSON objects and GeneralParams using Moshi, reading seventeen named properties
 * and writing them back. fromJson walks the object once. It matches each key against a prebuilt
 * options table, decodes the value with one of three shared delegate adapters and clears that
 * key's bit in an int mask, skipping unknown keys. After the object closes, the mask picks how the
 * result is built: the plain constructor when every key appeared, otherwise a reflectively found
 * constructor that also takes the mask, cached in a volatile field after its first lookup. toJson
 * goes the other way, emitting the properties in the same fixed order as the options table.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "USELESS_CAST",
    "unused"
)
/**
 * Takes the Moshi instance only to obtain the delegate adapters during construction; no reference
 * to it is kept as a property.
 */
public class GeneralParamsJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralParams>() {
    /**
     * The position of each name here is the index selectName returns, so this order must stay
     * aligned with the when branches in fromJson and the bit each branch clears; for example,
     * index 5 is firebaseFetchIntervalSeconds and clears bit value 32.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("helpdocsApiKey", "kardSupportEmail",
        "instagramUrl", "appleAppId", "googleClientId", "firebaseFetchIntervalSeconds", "passcodeTimeout",
        "requestExpiration", "kardFaqLink", "parentLink", "getkardLink", "qrCodeGeneratorLink",
        "appStoreLink", "kardEmailDomain", "sentryKey", "welcomeOneLink", "mapsApiKey")

    /**
     * One String adapter serves every text property in both directions; the trailing name only
     * labels Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "helpdocsApiKey")

    /**
     * Used only for firebaseFetchIntervalSeconds, on both read and write.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "firebaseFetchIntervalSeconds")

    /**
     * Shared by passcodeTimeout and requestExpiration.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "passcodeTimeout")

    /**
     * Holds the mask-taking constructor once fromJson has looked it up. It is volatile so a value
     * written by one thread is seen by others, and concurrent first calls can at worst repeat the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GeneralParams>? = null

    /**
     * The reader must be positioned at a JSON object or beginObject throws; if a key appears
     * twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): GeneralParams {
        // Text slots start as null, meaning not yet seen; after the loop, a slot is sure to be
        // non-null only if its mask bit was cleared.
        var helpdocsApiKey: String? = null
        var kardSupportEmail: String? = null
        var instagramUrl: String? = null
        var appleAppId: String? = null
        var googleClientId: String? = null
        // Numeric slots start at 0 rather than null because the fallback constructor takes
        // primitive long and int parameters, and reflection cannot unbox null into them; the zero
        // is only a placeholder passed when the key is absent.
        var firebaseFetchIntervalSeconds: Long? = 0L
        var passcodeTimeout: Int? = 0
        // Starts at the same 0 as passcodeTimeout, for the same unboxing reason.
        var requestExpiration: Int? = passcodeTimeout
        var kardFaqLink: String? = null
        var parentLink: String? = null
        var getkardLink: String? = null
        var qrCodeGeneratorLink: String? = null
        var appStoreLink: String? = null
        var kardEmailDomain: String? = null
        var sentryKey: String? = null
        var welcomeOneLink: String? = null
        var mapsApiKey: String? = null
        // All 32 bits set means nothing has been seen yet; each matched key clears its own bit, so
        // bit i still set afterwards means options index i never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against the options table and returns its index,
            // or -1 for a name not in it.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are dropped together with their values, nested structures
                    // included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails the whole parse with an exception naming the property
                    // and reader path, rather than storing null.
                    helpdocsApiKey = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("helpdocsApiKey",
                                    "helpdocsApiKey", reader)
                    // 1.inv() has every bit set except bit 0, so the AND clears only this
                    // property's flag; clearing it again for a duplicate key changes nothing.
                    mask = mask and 1.inv()
                }
                1 -> {
                    kardSupportEmail = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("kardSupportEmail",
                                    "kardSupportEmail", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    instagramUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("instagramUrl", "instagramUrl", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    appleAppId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("appleAppId", "appleAppId",
                                    reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    googleClientId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("googleClientId",
                                    "googleClientId", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    firebaseFetchIntervalSeconds = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("firebaseFetchIntervalSeconds",
                                    "firebaseFetchIntervalSeconds", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    passcodeTimeout = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("passcodeTimeout",
                                    "passcodeTimeout", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    requestExpiration = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requestExpiration",
                                    "requestExpiration", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    kardFaqLink = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("kardFaqLink", "kardFaqLink",
                                    reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    parentLink = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("parentLink", "parentLink", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    getkardLink = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("getkardLink", "getkardLink", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    qrCodeGeneratorLink = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("qrCodeGeneratorLink",
                                    "qrCodeGeneratorLink", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    appStoreLink = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("appStoreLink", "appStoreLink",
                                    reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    kardEmailDomain = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("kardEmailDomain",
                                    "kardEmailDomain", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    sentryKey = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sentryKey", "sentryKey",
                                    reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    welcomeOneLink = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("welcomeOneLink",
                                    "welcomeOneLink", reader)
                    // (1 shl 15) is 32768, continuing the power-of-two sequence for the upper
                    // bits.
                    mask = mask and (1 shl 15).inv()
                }
                16 -> {
                    mapsApiKey = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("mapsApiKey", "mapsApiKey",
                                    reader)
                    // Bit 16 is the highest used, so after all seventeen keys the mask has bits 0
                    // through 16 clear.
                    mask = mask and (1 shl 16).inv()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for any enclosing
        // parser.
        reader.endObject()
        // Every property was present: call the primary constructor directly
        if (mask == -(1 shl 17)) {
            // -1 with its low 17 bits cleared equals -131072, which is -(1 shl 17). Here the casts
            // and !! cannot fail, because each cleared bit means its variable was assigned a
            // non-null value.
            return GeneralParams(
                helpdocsApiKey = helpdocsApiKey as String,
                kardSupportEmail = kardSupportEmail as String,
                instagramUrl = instagramUrl as String,
                appleAppId = appleAppId as String,
                googleClientId = googleClientId as String,
                firebaseFetchIntervalSeconds = firebaseFetchIntervalSeconds!!,
                passcodeTimeout = passcodeTimeout!!,
                requestExpiration = requestExpiration!!,
                kardFaqLink = kardFaqLink as String,
                parentLink = parentLink as String,
                getkardLink = getkardLink as String,
                qrCodeGeneratorLink = qrCodeGeneratorLink as String,
                appStoreLink = appStoreLink as String,
                kardEmailDomain = kardEmailDomain as String,
                sentryKey = sentryKey as String,
                welcomeOneLink = welcomeOneLink as String,
                mapsApiKey = mapsApiKey as String
            )
        } else {
            // Some properties were missing: use the synthetic constructor that applies defaults by mask
            var localConstructor: Constructor<GeneralParams>? = this.constructorRef
            // The first parse that lacks a key pays for the reflective lookup; later parses reuse
            // constructorRef.
            if (localConstructor == null) {
                // The seventeen property types come first, in declaration order, followed by an
                // int for the mask and the marker class; any mismatch in count, order, or
                // primitive versus object type makes getDeclaredConstructor throw
                // NoSuchMethodException.
                localConstructor = GeneralParams::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Long::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Stored only after a successful lookup, so the field holds either null or a
                // usable constructor.
                this.constructorRef = localConstructor
            }

            // Absent properties are passed as null or as the numeric placeholder, and the bits
            // still set in mask mark which parameters were not supplied; the final null fills the
            // marker slot. Example: a body missing only mapsApiKey leaves mask = -131072 + 65536 =
            // -65536.
            return localConstructor.newInstance(
                helpdocsApiKey,
                kardSupportEmail,
                instagramUrl,
                appleAppId,
                googleClientId,
                firebaseFetchIntervalSeconds,
                passcodeTimeout,
                requestExpiration,
                kardFaqLink,
                parentLink,
                getkardLink,
                qrCodeGeneratorLink,
                appStoreLink,
                kardEmailDomain,
                sentryKey,
                welcomeOneLink,
                mapsApiKey,
                mask,
                null)
        }
    }

    /**
     * Writes each property in the same order as the options table, pairing each name with its
     * delegate adapter.
     */
    override fun toJson(writer: JsonWriter, value_: GeneralParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("helpdocsApiKey")
        stringAdapter.toJson(writer, value_.helpdocsApiKey)
        writer.name("kardSupportEmail")
        stringAdapter.toJson(writer, value_.kardSupportEmail)
        writer.name("instagramUrl")
        stringAdapter.toJson(writer, value_.instagramUrl)
        writer.name("appleAppId")
        stringAdapter.toJson(writer, value_.appleAppId)
        writer.name("googleClientId")
        stringAdapter.toJson(writer, value_.googleClientId)
        writer.name("firebaseFetchIntervalSeconds")
        longAdapter.toJson(writer, value_.firebaseFetchIntervalSeconds)
        writer.name("passcodeTimeout")
        intAdapter.toJson(writer, value_.passcodeTimeout)
        writer.name("requestExpiration")
        intAdapter.toJson(writer, value_.requestExpiration)
        writer.name("kardFaqLink")
        stringAdapter.toJson(writer, value_.kardFaqLink)
        writer.name("parentLink")
        stringAdapter.toJson(writer, value_.parentLink)
        writer.name("getkardLink")
        stringAdapter.toJson(writer, value_.getkardLink)
        writer.name("qrCodeGeneratorLink")
        stringAdapter.toJson(writer, value_.qrCodeGeneratorLink)
        writer.name("appStoreLink")
        stringAdapter.toJson(writer, value_.appStoreLink)
        writer.name("kardEmailDomain")
        stringAdapter.toJson(writer, value_.kardEmailDomain)
        writer.name("sentryKey")
        stringAdapter.toJson(writer, value_.sentryKey)
        writer.name("welcomeOneLink")
        stringAdapter.toJson(writer, value_.welcomeOneLink)
        writer.name("mapsApiKey")
        stringAdapter.toJson(writer, value_.mapsApiKey)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which is what appears when this adapter is
     * printed in logs or messages.
     */
    override fun toString(): String {
        // Capacity 35 is exactly the length of the label appended next, so the builder never has
        // to grow.
        val sb= StringBuilder(35)
        sb.append("GeneratedJsonAdapter(GeneralParams)")
        return sb.toString()
    }
}

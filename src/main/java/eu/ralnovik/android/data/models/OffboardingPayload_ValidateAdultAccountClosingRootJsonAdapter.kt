/*
 * Converts between JSON and ValidateAdultAccountClosingRoot, a wrapper object with one member,
 * "validateAdultAccountClosing". That member's content is delegated to the nested
 * ValidateAdultAccountClosing adapter. During reading, each key is matched against a single-entry
 * options table: the match is decoded, and any other key is skipped. A bit mask then decides
 * between the direct constructor and a reflectively found default-argument constructor, which is
 * cached for reuse. Writing emits the single name and passes the property, which may be null, to
 * the nested adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.ValidateAdultAccountClosingRoot
import eu.ralnovik.android.data.models.OffboardingPayload.ValidateAdultAccountClosingRoot.ValidateAdultAccountClosing
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OffboardingPayload_ValidateAdultAccountClosingRootJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateAdultAccountClosingRoot>() {
    /**
     * Index 0 of this table is the only name selectName can match. Every other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("validateAdultAccountClosing")

    private val nullableValidateAdultAccountClosingAdapter:
        JsonAdapter<ValidateAdultAccountClosing?> =
        moshi.adapter<ValidateAdultAccountClosing?>(ValidateAdultAccountClosing::class.java,
        setOf(), "validateAdultAccountClosing")

    /**
     * Lazily filled on the first read that lacks the key. Volatile makes a stored constructor
     * visible to other threads, and a duplicate lookup under a race is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<ValidateAdultAccountClosingRoot>? = null

    override fun fromJson(reader: JsonReader): ValidateAdultAccountClosingRoot {
        var validateAdultAccountClosing: ValidateAdultAccountClosing? = null
        // All bits set at the start. Only bit 0 is used, and it is cleared when the member is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    validateAdultAccountClosing =
                        nullableValidateAdultAccountClosingAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Skipping both name and value keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"validateAdultAccountClosing":{...}} leaves -2 and uses the direct
        // constructor. {"other":1} leaves -1, so the property takes its declared default.
        if (mask0 == -2) {
            return ValidateAdultAccountClosingRoot(validateAdultAccountClosing)
        }
        // Missing properties: use the synthetic constructor so Kotlin defaults apply
        val localConstructor: Constructor<ValidateAdultAccountClosingRoot> = this.constructorRef ?: ValidateAdultAccountClosingRoot::class.java.getDeclaredConstructor(ValidateAdultAccountClosing::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask passes -1 so bit 0 requests the default, and null fills the marker parameter.
        return localConstructor.newInstance(validateAdultAccountClosing, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ValidateAdultAccountClosingRoot?) {
        // Null roots are rejected. Wrapping the adapter with nullSafe() handles them before this
        // method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validateAdultAccountClosing")
        nullableValidateAdultAccountClosingAdapter.toJson(writer,
                value_.validateAdultAccountClosing)
        writer.endObject()
    }

    /**
     * 72 is the exact built length: 21 plus 50 plus 1.
     */
    override fun toString(): String = buildString(capacity = 72, builderAction = {
        append("GeneratedJsonAdapter(").append("OffboardingPayload.ValidateAdultAccountClosingRoot")
                .append(')')
    })
}

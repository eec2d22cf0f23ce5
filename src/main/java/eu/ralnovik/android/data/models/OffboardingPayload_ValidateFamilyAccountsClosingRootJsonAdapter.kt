/*
 * Converts between JSON and ValidateFamilyAccountsClosingRoot, a wrapper holding one member,
 * "validateFamilyAccountsClosing", whose content goes through the nested
 * ValidateFamilyAccountsClosing adapter. fromJson scans the keys, decodes the matching one, skips
 * the rest, and tracks in a single mask bit whether the member was present. That bit decides
 * between the direct constructor and a default-argument constructor found by reflection. That
 * constructor is cached in a volatile field, the only state kept across calls. toJson writes the
 * one name and delegates the value.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.ValidateFamilyAccountsClosingRoot
import eu.ralnovik.android.data.models.OffboardingPayload.ValidateFamilyAccountsClosingRoot.ValidateFamilyAccountsClosing
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OffboardingPayload_ValidateFamilyAccountsClosingRootJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateFamilyAccountsClosingRoot>() {
    /**
     * Only "validateFamilyAccountsClosing" can match, at index 0. Every other name makes
     * selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("validateFamilyAccountsClosing")

    private val nullableValidateFamilyAccountsClosingAdapter:
        JsonAdapter<ValidateFamilyAccountsClosing?> =
        moshi.adapter<ValidateFamilyAccountsClosing?>(ValidateFamilyAccountsClosing::class.java,
        setOf(), "validateFamilyAccountsClosing")

    /**
     * Filled on the first read without the member. Concurrent first reads may each perform the
     * lookup, but they store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<ValidateFamilyAccountsClosingRoot>? = null

    override fun fromJson(reader: JsonReader): ValidateFamilyAccountsClosingRoot {
        var validateFamilyAccountsClosing: ValidateFamilyAccountsClosing? = null
        // -1 sets every bit. Bit 0 is cleared when the member is read, so the only values possible
        // after the loop are -1 and -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    validateFamilyAccountsClosing =
                        nullableValidateFamilyAccountsClosingAdapter.fromJson(reader)
                    // The bit is cleared regardless of whether the decoded value is null, so JSON
                    // null is kept as null rather than defaulted.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Any other key and its value are skipped so parsing continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"validateFamilyAccountsClosing":null} takes this branch with null, while {}
        // leaves -1 and continues to the defaulting path.
        if (mask0 == -2) {
            return ValidateFamilyAccountsClosingRoot(validateFamilyAccountsClosing)
        }
        // Missing properties: use the synthetic constructor so Kotlin defaults apply
        val localConstructor: Constructor<ValidateFamilyAccountsClosingRoot> = this.constructorRef ?: ValidateFamilyAccountsClosingRoot::class.java.getDeclaredConstructor(ValidateFamilyAccountsClosing::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // mask0 of -1 asks for the declared default of the single parameter, and the null argument
        // fills the marker slot.
        return localConstructor.newInstance(validateFamilyAccountsClosing, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ValidateFamilyAccountsClosingRoot?) {
        // A null root is rejected here; wrap the adapter with nullSafe() to write null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validateFamilyAccountsClosing")
        // The property may be null and is passed to the nested adapter unchanged.
        nullableValidateFamilyAccountsClosingAdapter.toJson(writer,
                value_.validateFamilyAccountsClosing)
        writer.endObject()
    }

    /**
     * 74 is the exact built length: 21 for the prefix, 52 for the qualified name and 1 for ')'.
     */
    override fun toString(): String = buildString(capacity = 74, builderAction = {
        append("GeneratedJsonAdapter(").append("OffboardingPayload.ValidateFamilyAccountsClosingRoot")
                .append(')')
    })
}

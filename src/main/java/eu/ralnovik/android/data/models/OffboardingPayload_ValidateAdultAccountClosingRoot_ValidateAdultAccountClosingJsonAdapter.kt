/*
 * Converts between JSON and ValidateAdultAccountClosing, whose only known member is "errors", a
 * nullable List<UserError>. Reading matches each key against a single-entry options table, decodes
 * the list through a Moshi-built collection adapter, and skips everything else. A one-bit mask
 * records whether "errors" was present, which chooses between the direct constructor and a cached
 * default-argument constructor. Writing always emits the "errors" name and delegates the value to
 * the same list adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.ValidateAdultAccountClosingRoot.ValidateAdultAccountClosing
import eu.ralnovik.android.data.models.shared.UserError
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OffboardingPayload_ValidateAdultAccountClosingRoot_ValidateAdultAccountClosingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateAdultAccountClosing>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * The parameterized type makes Moshi build a list adapter that decodes each element with the
     * UserError adapter. The list itself may be null.
     */
    private val nullableListOfUserErrorAdapter: JsonAdapter<List<UserError>?> =
        moshi.adapter<List<UserError>?>(Types.newParameterizedType(List::class.java, UserError::class.java), setOf(),
        "errors")

    @Volatile
    private var constructorRef: Constructor<ValidateAdultAccountClosing>? = null

    override fun fromJson(reader: JsonReader): ValidateAdultAccountClosing {
        var errors: List<UserError>? = null
        // Bit 0 tracks "errors": it starts set at -1 and is cleared to -2 when the key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored as null, and the mask still records the key
                    // as present.
                    errors = nullableListOfUserErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown members are discarded whole, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "errors" key keeps -1 and falls through to the defaulting path below.
        if (mask0 == -2) {
            return ValidateAdultAccountClosing(errors)
        }
        // Missing properties: use the synthetic constructor so Kotlin defaults apply
        val localConstructor: Constructor<ValidateAdultAccountClosing> = this.constructorRef ?: ValidateAdultAccountClosing::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The reflected constructor is reused through the volatile field. mask0 marks the
        // defaulted parameter and the trailing null fills the marker slot.
        return localConstructor.newInstance(errors, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ValidateAdultAccountClosing?) {
        if (value_ == null) {
            // This adapter does not accept null values itself; callers wrap it with nullSafe() for
            // that.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfUserErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    /**
     * Capacity 100 is the exact string length: 21 + 78 + 1.
     */
    override fun toString(): String = buildString(capacity = 100, builderAction = {
        append("GeneratedJsonAdapter(").append("OffboardingPayload.ValidateAdultAccountClosingRoot.ValidateAdultAccountClosing").append(')')
    })
}

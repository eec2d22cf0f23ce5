/*
 * Converts JSON objects to and from RegisterRecurringPaymentTopupResponse with Moshi, handing the
 * "registerRecurringPaymentTopup" value to the RecurringPaymentTopupResponse adapter. fromJson
 * walks the object's names, reads the one it knows, skips the rest, and records in a mask whether
 * the known name appeared. With the name present it calls the constructor directly. Without it, it
 * calls a reflectively found constructor that takes the mask and applies the default. That
 * constructor is cached after its first lookup.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegisterRecurringPaymentTopupResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterRecurringPaymentTopupResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("registerRecurringPaymentTopup")

    private val nullableRecurringPaymentTopupResponseAdapter:
            JsonAdapter<RecurringPaymentTopupResponse?> =
            moshi.adapter<RecurringPaymentTopupResponse?>(RecurringPaymentTopupResponse::class.java,
            emptySet(), "registerRecurringPaymentTopup")

    /**
     * Volatile so that one thread's cached constructor is seen by the others; racing first lookups
     * write the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterRecurringPaymentTopupResponse>? = null

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("RegisterRecurringPaymentTopupResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RegisterRecurringPaymentTopupResponse {
        var registerRecurringPaymentTopup: RecurringPaymentTopupResponse? = null
        // Bit 0 stays set until registerRecurringPaymentTopup is read, which changes the mask from
        // -1 to -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 for the one known name and -1 for unknown names.
            when (reader.selectName(options)) {
                0 -> {
                    registerRecurringPaymentTopup =
                            nullableRecurringPaymentTopupResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown fields are consumed whole, including nested objects or arrays, so
                    // parsing continues at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the name was present, so the value read, null or not, goes straight into the
        // constructor.
        if (mask0 == -2) {
            return RegisterRecurringPaymentTopupResponse(
                    registerRecurringPaymentTopup = registerRecurringPaymentTopup
            )
        }
        // When the name was missing, bit 0 is still set and this constructor fills that parameter
        // with its default.
        val localConstructor: Constructor<RegisterRecurringPaymentTopupResponse> =
                this.constructorRef ?:
                RegisterRecurringPaymentTopupResponse::class.java.getDeclaredConstructor(
                        RecurringPaymentTopupResponse::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The mask selects the defaulted parameters; the final null fills the marker parameter.
        return localConstructor.newInstance(
                registerRecurringPaymentTopup,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegisterRecurringPaymentTopupResponse?) {
        if (value_ == null) {
            // A null top-level value is refused; nullSafe() wraps the adapter when null must be
            // written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Written unconditionally; a null value is kept or dropped according to the writer's
        // serializeNulls setting.
        writer.name("registerRecurringPaymentTopup")
        nullableRecurringPaymentTopupResponseAdapter.toJson(writer,
                value_.registerRecurringPaymentTopup)
        writer.endObject()
    }
}

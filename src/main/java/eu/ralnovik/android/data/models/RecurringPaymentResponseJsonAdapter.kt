/*
 * Converts RecurringPaymentResponse to and from JSON. The nested payment goes to Moshi's
 * RecurringPayment adapter and the errors array to a List<NetworkError> adapter. fromJson records
 * which of the two keys appeared in a bit mask. With both keys present it calls the constructor
 * directly; otherwise it uses a default-argument constructor found once by reflection. toJson
 * writes both keys in options order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecurringPaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecurringPaymentResponse>() {

    /**
     * selectName returns 0 for recurringPayment and 1 for errors, matching mask bits 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recurringPayment", "errors")

    private val nullableRecurringPaymentAdapter: JsonAdapter<RecurringPayment?> = moshi.adapter(RecurringPayment::class.java, emptySet(), "recurringPayment")

    /**
     * Built as a parameterized type so that Moshi resolves the list adapter with NetworkError as
     * the element type.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    /**
     * Filled on the first read that lacks a key, then reused; volatile so other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<RecurringPaymentResponse>? = null

    override fun fromJson(reader: JsonReader): RecurringPaymentResponse {
        reader.beginObject()
        var mask = -1
        var recurringPayment: RecurringPayment? = null
        var errors: List<NetworkError>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null clears the bit too, so null is kept instead of the
                    // default.
                    recurringPayment = nullableRecurringPaymentAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present: call the primary constructor directly
        if (mask == -4) {
            // -4 is -1 with bits 0 and 1 cleared; a body with only errors leaves bit 0 set, mask
            // -3, and takes the reflective path.
            return RecurringPaymentResponse(recurringPayment, errors)
        } else {
            // Missing properties: the synthetic constructor applies defaults for the bits still set in mask
            val localConstructor: Constructor<RecurringPaymentResponse> = this.constructorRef ?: RecurringPaymentResponse::class.java.getDeclaredConstructor(RecurringPayment::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot, and the argument order must match the types
            // passed to getDeclaredConstructor.
            return localConstructor.newInstance(recurringPayment, errors, mask, null)
        }
    }

    /**
     * Throws rather than writing JSON null; wrap with nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value_: RecurringPaymentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recurringPayment")
        nullableRecurringPaymentAdapter.toJson(writer, value_.recurringPayment)
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 is the exact length of the appended text.
        return StringBuilder(46).apply {
            append("GeneratedJsonAdapter(RecurringPaymentResponse)")
        }.toString()
    }
}

/*
 * Converts RecurringPaymentTopupResponse to and from JSON, using one list adapter for errors and
 * one String adapter shared by the id and the form URL. fromJson clears one mask bit for each key
 * it sees. It then builds the object directly when all three keys were present, or otherwise
 * through the default-argument constructor found once by reflection and kept in a volatile field.
 * toJson writes all three keys in the options order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecurringPaymentTopupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecurringPaymentTopupResponse>() {

    /**
     * A key's position here is the value selectName returns, and the property at position i owns
     * mask bit i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors", "recurringPaymentTopupId", "secureFormUrl")

    /**
     * Built as a parameterized type so that Moshi resolves the list adapter for NetworkError
     * elements.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    /**
     * Shared by recurringPaymentTopupId and secureFormUrl; the name argument labels Moshi's lookup
     * errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "recurringPaymentTopupId")

    /**
     * Filled on the first read that lacks a key, then reused; volatile so other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<RecurringPaymentTopupResponse>? = null

    override fun fromJson(reader: JsonReader): RecurringPaymentTopupResponse {
        reader.beginObject()
        // Starts with all bits set; each key read clears its bit.
        var mask = -1
        var errors: List<NetworkError>? = null
        var recurringPaymentTopupId: String? = null
        var secureFormUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped with their whole value.
                    reader.skipValue()
                }
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    recurringPaymentTopupId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // An explicit JSON null clears the bit, so null is kept instead of the
                    // default; a repeated key overwrites the earlier value.
                    secureFormUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present: call the primary constructor directly
        if (mask == -8) {
            // -8 is -1 with bits 0 to 2 cleared; a body missing only secureFormUrl leaves bit 2
            // set, mask -4, and takes the reflective path.
            return RecurringPaymentTopupResponse(errors, recurringPaymentTopupId, secureFormUrl)
        } else {
            // Missing properties: the synthetic constructor applies defaults for the bits still set in mask
            val localConstructor: Constructor<RecurringPaymentTopupResponse> = this.constructorRef ?: RecurringPaymentTopupResponse::class.java.getDeclaredConstructor(List::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot, and the argument order must match the types
            // passed to getDeclaredConstructor.
            return localConstructor.newInstance(errors, recurringPaymentTopupId, secureFormUrl, mask, null)
        }
    }

    /**
     * Throws rather than writing JSON null; wrap with nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value_: RecurringPaymentTopupResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still handed to their adapters; the writer's serializeNulls setting
        // decides whether their names appear.
        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.name("recurringPaymentTopupId")
        nullableStringAdapter.toJson(writer, value_.recurringPaymentTopupId)
        writer.name("secureFormUrl")
        nullableStringAdapter.toJson(writer, value_.secureFormUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // 51 is the exact length of the appended text.
        return StringBuilder(51).apply {
            append("GeneratedJsonAdapter(RecurringPaymentTopupResponse)")
        }.toString()
    }
}

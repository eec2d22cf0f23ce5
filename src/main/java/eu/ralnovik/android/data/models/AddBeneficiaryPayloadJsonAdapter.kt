/*
 * Converts AddBeneficiaryPayload to and from a JSON object with one optional errors key. Unlike
 * the non-null variant, fromJson accepts a JSON null for the list. A one-bit mask chooses between
 * the direct constructor and a cached reflective one that applies the class default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class AddBeneficiaryPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<AddBeneficiaryPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    /**
     * Filled on the first use of the reflective path and reused afterwards; volatile so the stored
     * reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<AddBeneficiaryPayload>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AddBeneficiaryPayload)"

    override fun fromJson(reader: JsonReader): AddBeneficiaryPayload {
        var errors: List<NetworkError>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is kept and still clears the bit, so it goes through the
                    // direct constructor.
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // An explicit null and a missing key both end with errors null. Only a missing key, which
        // leaves the mask at -1, takes the reflective path.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AddBeneficiaryPayload(
                errors = errors
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AddBeneficiaryPayload> = this.constructorRef ?:
            AddBeneficiaryPayload::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                errors,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddBeneficiaryPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        // A null list goes through the nullable adapter, and whether the pair appears depends on
        // the writer's serializeNulls setting.
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

/*
 * Converts ChangePhoneNumber to and from JSON and records in a bitmask which keys were present, so
 * missing ones fall back to the data class defaults. When both keys appear, the constructor is
 * called directly. Otherwise a synthetic defaults constructor is found by reflection once, cached
 * in constructorRef, and passed the mask. toJson always writes both keys, and nextRetryAt may be
 * written as null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangePhoneNumberJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePhoneNumber>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors", "nextRetryAt")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> = moshi.adapter<List<NetworkError>>(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "nextRetryAt")

    /**
     * Volatile makes a constructor looked up on one thread visible to other threads; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChangePhoneNumber>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ChangePhoneNumber").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangePhoneNumber {
        reader.beginObject()
        var errors: List<NetworkError>? = null
        var nextRetryAt: String? = null
        // mask0 starts as all ones. Bit 0 clears when errors is read and bit 1 clears when
        // nextRetryAt is read, and a bit still set means that parameter uses its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for errors is rejected rather than replaced by the empty
                    // default.
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    nextRetryAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: reading both keys gives -1 & ~1 & ~2 = 0xfffffffc, the all-present case.
        // Reading only errors leaves bit 1 set, so the reflective path supplies nextRetryAt =
        // null.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with reflection defaults are provided.
            ChangePhoneNumber(
                errors = errors as List<NetworkError>,
                nextRetryAt = nextRetryAt
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ChangePhoneNumber> = this.constructorRef ?:
            ChangePhoneNumber::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                errors,
                nextRetryAt,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChangePhoneNumber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.name("nextRetryAt")
        nullableStringAdapter.toJson(writer, value_.nextRetryAt)
        writer.endObject()
    }
}

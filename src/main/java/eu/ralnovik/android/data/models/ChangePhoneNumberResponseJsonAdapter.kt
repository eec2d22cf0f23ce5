/*
 * Parses and writes ChangePhoneNumberResponse with the same presence bitmask scheme as the
 * ChangePhoneNumber adapter, where bit 0 is changePhoneNumber and bit 1 is errors. The nested
 * object goes through the nullable ChangePhoneNumber adapter from Moshi, so that adapter's own
 * defaults handling applies inside it. Complete input is built through the constructor, and
 * partial input goes through a cached reflective defaults constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangePhoneNumberResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePhoneNumberResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("changePhoneNumber", "errors")

    private val nullableChangePhoneNumberAdapter: JsonAdapter<ChangePhoneNumber?> = moshi.adapter<ChangePhoneNumber?>(ChangePhoneNumber::class.java, emptySet(), "changePhoneNumber")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> = moshi.adapter<List<NetworkError>>(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<ChangePhoneNumberResponse>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ChangePhoneNumberResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangePhoneNumberResponse {
        reader.beginObject()
        var changePhoneNumber: ChangePhoneNumber? = null
        var errors: List<NetworkError>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted here and still clears the bit, so the
                    // result holds null directly instead of taking the default, which is also
                    // null.
                    changePhoneNumber = nullableChangePhoneNumberAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // errors may be absent but not null; a null value throws instead of becoming
                    // the empty list.
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: input with only errors leaves mask0 = 0xfffffffd, so changePhoneNumber comes
        // from its default through the reflective path.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with reflection defaults are provided.
            ChangePhoneNumberResponse(
                changePhoneNumber = changePhoneNumber,
                errors = errors as List<NetworkError>
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ChangePhoneNumberResponse> = this.constructorRef ?:
            ChangePhoneNumberResponse::class.java.getDeclaredConstructor(ChangePhoneNumber::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                changePhoneNumber,
                errors,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChangePhoneNumberResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changePhoneNumber")
        nullableChangePhoneNumberAdapter.toJson(writer, value_.changePhoneNumber)
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

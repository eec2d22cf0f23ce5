/*
 * Converts RegistrationCodeResponse to and from a JSON object with the keys "registrationCode" and
 * "errors", passing each value to an adapter obtained from the Moshi instance given at
 * construction. fromJson reads the keys in any order and records in a bit mask which properties
 * were present. It then builds the object through the primary constructor when both were read, or
 * through a reflective constructor cached in constructorRef that applies defaults for the missing
 * ones. toJson writes both keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RegistrationCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationCodeResponse>() {

    /**
     * selectName returns the index of a name in this list, so the 0 and 1 branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("registrationCode", "errors")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "registrationCode")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<RegistrationCodeResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(RegistrationCodeResponse)"

    override fun fromJson(reader: JsonReader): RegistrationCodeResponse {
        reader.beginObject()

        var registrationCode: String? = null
        var errors: List<NetworkError>? = null
        // Every bit starts set. Reading registrationCode clears bit 0 and reading errors clears
        // bit 1, so both keys give -4 and only errors gives -3.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    registrationCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null for errors throws, and bit 1 is cleared only after a non-null
                    // list, which is why the -4 branch can cast errors to non-null.
                    errors = listOfNetworkErrorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errors", "errors", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -4) {
            RegistrationCodeResponse(
                registrationCode = registrationCode,
                errors = errors as List<NetworkError>
            )
        } else {
            // Properties left unset fall back to their defaults via the synthetic constructor.
            val localConstructor = constructorRef ?: RegistrationCodeResponse::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask is passed as the int argument. Each bit still set makes that parameter take
            // its default, so the null passed for a missing property is not used.
            localConstructor.newInstance(
                registrationCode,
                errors,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationCodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("registrationCode")
        nullableStringAdapter.toJson(writer, value_.registrationCode)
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

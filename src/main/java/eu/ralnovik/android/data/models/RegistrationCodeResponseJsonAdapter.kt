package eu.ralnovik.android.data.models

import adapters.TypeAdapterLookup
import android.support.v4.media.AdapterLookup
import android.support.v4.media.StringFormatter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import json.JsonAdapter
import json.JsonReader
import json.JsonWriter
import json.Moshi
import json.Types

/**
 * Converts RegistrationCodeResponse to and from a JSON object with the keys "registrationCode" and
 * "errors". Keys it does not know are skipped.
 */
class RegistrationCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationCodeResponse>() {

    /**
     * The order of these names sets the indexes matched below: 0 is "registrationCode" and 1 is
     * "errors".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("registrationCode", "errors")

    private val nullableStringAdapter: JsonAdapter<String?> =
        AdapterLookup.adapter(moshi, String::class.java, "registrationCode", "adapter(...)")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        TypeAdapterLookup.adapter(moshi, Types.d(List::class.java, NetworkError::class.java), "errors",
            "adapter(...)")

    @Volatile
    private var constructorRef: Constructor<RegistrationCodeResponse>? = null

    override fun toString(): String =
        StringFormatter.build(46, "GeneratedJsonAdapter(RegistrationCodeResponse)",
            "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): RegistrationCodeResponse {
        reader.b()

        var registrationCode: String? = null
        var errors: List<NetworkError>? = null
        // mask0 starts with every bit set. Each key that is read clears its own bit, so any bit
        // still set marks a property that gets its default.
        var mask0 = -1
        while (reader.h()) {
            when (reader.t(options)) {
                0 -> {
                    registrationCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null for "errors" is rejected, but a null "registrationCode" is
                    // accepted.
                    errors = listOfNetworkErrorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errors", "errors", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.v()
                    reader.w()
                }
            }
        }
        reader.e()
        // -4 means bits 0 and 1 are both cleared, so both keys were present and the normal
        // constructor can be used.
        return if (mask0 == -4) {
            RegistrationCodeResponse(
                registrationCode = registrationCode,
                errors = errors as List<NetworkError>
            )
        } else {
            // Properties left unset fall back to their defaults via the synthetic constructor.
            val localConstructor = constructorRef ?: RegistrationCodeResponse::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The bits still set in mask0 tell the synthetic constructor which arguments to
            // replace with defaults. The trailing null fills the marker parameter.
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

        writer.b()
        writer.k("registrationCode")
        nullableStringAdapter.toJson(writer, value_.registrationCode)
        writer.k("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.g()
    }
}

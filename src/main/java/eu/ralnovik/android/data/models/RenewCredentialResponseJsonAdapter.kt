package eu.ralnovik.android.data.models

import android.support.v4.media.AdapterLookup
import android.support.v4.media.StringFormatter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import json.JsonAdapter
import json.JsonReader
import json.JsonWriter
import json.Moshi

/**
 * Converts RenewCredentialResponse to and from a JSON object with the single key
 * "renewCredentials". Other keys are skipped.
 */
class RenewCredentialResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RenewCredentialResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("renewCredentials")

    private val nullableRenewCredentialsAdapter:
            JsonAdapter<RenewCredentials?> =
        AdapterLookup.adapter(moshi, RenewCredentials::class.java, "renewCredentials", "adapter(...)")

    @Volatile
    private var constructorRef: Constructor<RenewCredentialResponse>? = null

    override fun toString(): String =
        StringFormatter.build(45, "GeneratedJsonAdapter(RenewCredentialResponse)",
            "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): RenewCredentialResponse {
        reader.b()

        var renewCredentials: RenewCredentials? = null
        // All bits set at the start. Reading "renewCredentials" clears bit 0, even when its value
        // is null.
        var mask0 = -1
        while (reader.h()) {
            when (reader.t(options)) {
                0 -> {
                    renewCredentials = nullableRenewCredentialsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.v()
                    reader.w()
                }
            }
        }
        reader.e()
        // -2 means the key was read, so the plain constructor is used.
        return if (mask0 == -2) {
            RenewCredentialResponse(
                renewCredentials = renewCredentials
            )
        } else {
            // Properties left unset fall back to their defaults via the synthetic constructor.
            val localConstructor = constructorRef ?: RenewCredentialResponse::class.java.getDeclaredConstructor(RenewCredentials::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The key was absent. The mask makes the synthetic constructor use the default for
            // renewCredentials.
            localConstructor.newInstance(
                renewCredentials,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RenewCredentialResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.k("renewCredentials")
        nullableRenewCredentialsAdapter.toJson(writer, value_.renewCredentials)
        writer.g()
    }
}

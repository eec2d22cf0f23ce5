/*
 * Converts RenewCredentialResponse to and from a JSON object with the key "renewCredentials",
 * delegating the nested RenewCredentials to an adapter taken from the given Moshi. fromJson skips
 * unrecognised keys and records in mask0 whether the key was seen. It builds the object through
 * the primary constructor when the key was seen, and otherwise through a cached reflective
 * constructor that substitutes the default. toJson writes that single key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RenewCredentialResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RenewCredentialResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("renewCredentials")

    private val nullableRenewCredentialsAdapter:
            JsonAdapter<RenewCredentials?> =
        moshi.adapter(RenewCredentials::class.java, emptySet(), "renewCredentials")

    /**
     * This cache is filled on the first fromJson call that lacks the key, so later calls skip the
     * getDeclaredConstructor lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RenewCredentialResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(RenewCredentialResponse)"

    override fun fromJson(reader: JsonReader): RenewCredentialResponse {
        reader.beginObject()

        var renewCredentials: RenewCredentials? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    renewCredentials = nullableRenewCredentialsAdapter.fromJson(reader)
                    // A JSON null still counts as present: the bit is cleared and the primary
                    // constructor receives null.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            RenewCredentialResponse(
                renewCredentials = renewCredentials
            )
        } else {
            // Properties left unset fall back to their defaults via the synthetic constructor.
            val localConstructor = constructorRef ?: RenewCredentialResponse::class.java.getDeclaredConstructor(RenewCredentials::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                renewCredentials,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RenewCredentialResponse?) {
        // A null value is rejected here instead of being written as JSON null. The message points
        // to nullSafe(), which wraps this adapter so that null is handled before this method is
        // called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("renewCredentials")
        nullableRenewCredentialsAdapter.toJson(writer, value_.renewCredentials)
        writer.endObject()
    }
}

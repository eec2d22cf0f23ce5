/*
 * Converts AskRegistrationCodeResponse to and from a one-key JSON object and passes the nested
 * value through Moshi's adapter for RegistrationCodeResponse. Reading loops over the names, keeps
 * the one matched value, skips the rest and then builds the result. Writing opens the object,
 * emits that key and closes it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AskRegistrationCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AskRegistrationCodeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("askModirumRegistrationCode")

    private val nullableRegistrationCodeResponseAdapter: JsonAdapter<RegistrationCodeResponse?> =
        moshi.adapter(RegistrationCodeResponse::class.java, emptySet(), "askModirumRegistrationCode")

    /**
     * Stays null until a read lacks the key. Later reads that also lack it reuse the stored
     * constructor instead of calling getDeclaredConstructor again.
     */
    @Volatile
    private var constructorRef: Constructor<AskRegistrationCodeResponse>? = null

    override fun toString() = buildString(49) {
        append("GeneratedJsonAdapter(").append("AskRegistrationCodeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AskRegistrationCodeResponse {
        reader.beginObject()
        var mask = -1
        var askModirumRegistrationCode: RegistrationCodeResponse? = null

        // If the key occurs twice, the later value overwrites the earlier one, and the mask is
        // unaffected.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, nested objects included, are consumed so the
                    // loop can advance.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    askModirumRegistrationCode = nullableRegistrationCodeResponseAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask == 1.inv()) {
            return AskRegistrationCodeResponse(askModirumRegistrationCode)
        }
        // Properties missing from the JSON take their defaults through the synthetic constructor.
        val localConstructor: Constructor<AskRegistrationCodeResponse> =
            this.constructorRef ?: AskRegistrationCodeResponse::class.java.getDeclaredConstructor(
                RegistrationCodeResponse::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Example: input {} leaves the mask at -1 and the value null. Because bit 0 is set, the
        // constructor falls back to the declared default of null.
        return localConstructor.newInstance(askModirumRegistrationCode, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AskRegistrationCodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("askModirumRegistrationCode")
        nullableRegistrationCodeResponseAdapter.toJson(writer, value_.askModirumRegistrationCode)
        writer.endObject()
    }
}

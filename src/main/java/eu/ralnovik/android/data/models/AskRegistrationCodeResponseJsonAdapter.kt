package eu.ralnovik.android.data.models

import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jl.JsonAdapter
import jl.JsonReader
import jl.JsonWriter
import jl.Moshi

/**
 * Only the key "askModirumRegistrationCode" is recognised; renaming it here breaks parsing of that
 * field.
 */
class AskRegistrationCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AskRegistrationCodeResponse>() {
    /**
     * Must stay in step with the name written in toJson so a round trip keeps the field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("askModirumRegistrationCode")

    private val nullableRegistrationCodeResponseAdapter: JsonAdapter<RegistrationCodeResponse?> =
        h_2.b(moshi, RegistrationCodeResponse::class.java, "askModirumRegistrationCode", "adapter(...)")

    @Volatile
    private var constructorRef: Constructor<AskRegistrationCodeResponse>? = null

    override fun toString() = buildString(49) {
        append("GeneratedJsonAdapter(").append("AskRegistrationCodeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AskRegistrationCodeResponse {
        reader.b()
        // Bit 0 is cleared once the key has been read.
        var mask = -1
        var askModirumRegistrationCode: RegistrationCodeResponse? = null

        while (reader.h()) {
            when (reader.t(options)) {
                -1 -> {
                    reader.v()
                    reader.w()
                }
                0 -> {
                    askModirumRegistrationCode = nullableRegistrationCodeResponseAdapter.fromJson(reader)
                    // Even a JSON null clears the bit, so it overrides the default.
                    mask = mask and 1.inv()
                }
            }
        }
        reader.e()
        // Taken whenever the key appeared, skipping reflection.
        if (mask == 1.inv()) {
            return AskRegistrationCodeResponse(askModirumRegistrationCode)
        }
        // Properties missing from the JSON take their defaults through the synthetic constructor.
        val localConstructor: Constructor<AskRegistrationCodeResponse> =
            this.constructorRef ?: AskRegistrationCodeResponse::class.java.getDeclaredConstructor(
                RegistrationCodeResponse::class.java,
                Int::class.javaPrimitiveType,
                Util.c)
                .also { this.constructorRef = it }
        // The mask together with the null marker makes the missing property take its default.
        return localConstructor.newInstance(askModirumRegistrationCode, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AskRegistrationCodeResponse?) {
        // The nullSafe wrapper is needed to write a null response.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        // Always written; a missing value serialises as JSON null.
        writer.k("askModirumRegistrationCode")
        nullableRegistrationCodeResponseAdapter.toJson(writer, value_.askModirumRegistrationCode)
        writer.g()
    }
}

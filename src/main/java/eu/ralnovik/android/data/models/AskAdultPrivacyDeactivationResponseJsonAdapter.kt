/*
 * Reads and writes AskAdultPrivacyDeactivationResponse as a JSON object with one required key,
 * "askAdultPrivacyDeactivation", whose value goes to Moshi's adapter for the nested type. The
 * property has no default and cannot be null, so no mask or reflective constructor is kept. A null
 * value or a missing key ends parsing with an exception.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AskAdultPrivacyDeactivationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AskAdultPrivacyDeactivationResponse>() {
    private val options = JsonReader.Options.of("askAdultPrivacyDeactivation")
    private val askAdultPrivacyDeactivationAdapter: JsonAdapter<AskAdultPrivacyDeactivation> = moshi.adapter(AskAdultPrivacyDeactivation::class.java, emptySet(), "askAdultPrivacyDeactivation")
    override fun toString(): String = buildString(57) { append("GeneratedJsonAdapter(").append("AskAdultPrivacyDeactivationResponse").append(')') }
    override fun fromJson(reader: JsonReader): AskAdultPrivacyDeactivationResponse {
        var askAdultPrivacyDeactivation: AskAdultPrivacyDeactivation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once, naming the property and the reader's path.
                0 -> askAdultPrivacyDeactivation = askAdultPrivacyDeactivationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("askAdultPrivacyDeactivation", "askAdultPrivacyDeactivation", reader)
                -1 -> {
                    reader.skipName()
                    // Keys other than the one in options are skipped along with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is read, so an absent key is reported as missing
        // rather than as null.
        return AskAdultPrivacyDeactivationResponse(
            askAdultPrivacyDeactivation = askAdultPrivacyDeactivation ?: throw Util.missingProperty("askAdultPrivacyDeactivation", "askAdultPrivacyDeactivation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AskAdultPrivacyDeactivationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("askAdultPrivacyDeactivation")
        askAdultPrivacyDeactivationAdapter.toJson(writer, value.askAdultPrivacyDeactivation)
        writer.endObject()
    }
}

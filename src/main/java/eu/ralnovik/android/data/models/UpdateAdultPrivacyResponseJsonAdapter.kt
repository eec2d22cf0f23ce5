/*
 * Converts UpdateAdultPrivacyResponse to and from a JSON object whose only known key,
 * "updateAdultPrivacy", is required and is handed to the Moshi adapter for UpdateAdultPrivacy.
 * fromJson skips unknown keys and rejects an explicit null at once. A missing key is reported only
 * after the whole object has been consumed. toJson writes the single key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateAdultPrivacyResponseJsonAdapter (
        moshi: Moshi
) : JsonAdapter<UpdateAdultPrivacyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("updateAdultPrivacy")

    private val updateAdultPrivacyAdapter: JsonAdapter<UpdateAdultPrivacy> =
            moshi.adapter(UpdateAdultPrivacy::class.java, emptySet(), "updateAdultPrivacy")

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(UpdateAdultPrivacyResponse)") }

    override fun fromJson(reader: JsonReader): UpdateAdultPrivacyResponse {
        reader.beginObject()
        var updateAdultPrivacy: UpdateAdultPrivacy? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the key appears more than once, each value is parsed and the last one is
                // kept.
                0 -> updateAdultPrivacy = updateAdultPrivacyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("updateAdultPrivacy", "updateAdultPrivacy", reader)
            }
        }
        reader.endObject()
        return UpdateAdultPrivacyResponse(
                updateAdultPrivacy = updateAdultPrivacy ?: throw Util.missingProperty("updateAdultPrivacy", "updateAdultPrivacy", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateAdultPrivacyResponse?) {
        // This adapter itself never accepts a null value. Callers that need null support must wrap
        // it with nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("updateAdultPrivacy")
        updateAdultPrivacyAdapter.toJson(writer, value_.updateAdultPrivacy)
        writer.endObject()
    }

}

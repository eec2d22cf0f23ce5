package eu.ralnovik.android.data.models

import android.support.v4.media.g_2
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

/**
 * Converts SetPlaceResponse to and from JSON under the key "setPlaceOfBirth"; extra keys are
 * skipped.
 */
class SetPlaceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetPlaceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("setPlaceOfBirth")

    private val userResponseAdapter: JsonAdapter<UserResponse> = h_2.b(moshi, UserResponse::class.java, "setPlaceOfBirth", "adapter(...)")

    public override fun toString(): String =
        g_2.a(38, "GeneratedJsonAdapter(SetPlaceResponse)", "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): SetPlaceResponse {
        reader.beginObject()
        var setPlaceOfBirth: UserResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); }
                0 -> {
                    // A JSON null fails at once, naming both the property and the JSON key.
                    setPlaceOfBirth = userResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("setPlaceOfBirth", "setPlaceOfBirth", reader)
                }
            }
        }
        reader.endObject()
        // The constructor only runs when the key was present with a non-null value.
        return SetPlaceResponse(setPlaceOfBirth ?: throw Util.missingProperty("setPlaceOfBirth", "setPlaceOfBirth", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SetPlaceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setPlaceOfBirth")
        userResponseAdapter.toJson(writer, value_.setPlaceOfBirth)
        writer.endObject()
    }
}

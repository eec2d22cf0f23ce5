/*
 * Reads and writes SetProfileResponse as a JSON object whose single "setProfile" key carries a
 * UserResponse, and passes that nested value to Moshi's UserResponse adapter. Parsing ignores
 * unknown keys and requires the key to be present with a non-null value.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetProfileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("setProfile")

    private val userResponseAdapter: JsonAdapter<UserResponse> =
        moshi.adapter(UserResponse::class.java, emptySet(), "setProfile")

    public override fun toString(): String =
        "GeneratedJsonAdapter(SetProfileResponse)"

    override fun fromJson(reader: JsonReader): SetProfileResponse {
        reader.beginObject()
        var setProfile: UserResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); }
                0 -> {
                    // If "setProfile" occurs twice, the second value replaces the first. A null
                    // value throws immediately.
                    setProfile = userResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setProfile", "setProfile", reader)
                }
            }
        }
        reader.endObject()
        // This is null only if the key was absent, since a JSON null already threw inside the
        // loop.
        return SetProfileResponse(setProfile ?: throw Util.missingProperty("setProfile", "setProfile", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SetProfileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setProfile")
        userResponseAdapter.toJson(writer, value_.setProfile)
        writer.endObject()
    }
}

package eu.ralnovik.android.data.models

import android.support.v4.media.g_2
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

/**
 * Converts SetProfileResponse to and from JSON under the key "setProfile"; any other key is
 * skipped unread.
 */
class SetProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetProfileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("setProfile")

    private val userResponseAdapter: JsonAdapter<UserResponse> =
        h_2.b(moshi, UserResponse::class.java, "setProfile", "adapter(...)")

    public override fun toString(): String =
        g_2.a(40, "GeneratedJsonAdapter(SetProfileResponse)", "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): SetProfileResponse {
        reader.beginObject()
        var setProfile: UserResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); }
                0 -> {
                    // An explicit null fails here, so the non-null field is never given null.
                    setProfile = userResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setProfile", "setProfile", reader)
                }
            }
        }
        reader.endObject()
        // A missing "setProfile" fails rather than being given a default.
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

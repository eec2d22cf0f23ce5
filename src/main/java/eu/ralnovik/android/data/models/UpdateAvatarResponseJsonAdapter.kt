/*
 * Maps UpdateAvatarResponse to a JSON object with one required key, "updateAvatar", whose value is
 * read and written by Moshi's adapter for UserResponse. Parsing ignores other keys and throws a
 * JsonDataException when the key is absent or null, so a response built here always holds a user.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateAvatarResponseJsonAdapter (
    moshi: Moshi
) : JsonAdapter<UpdateAvatarResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("updateAvatar")

    private val userResponseAdapter: JsonAdapter<UserResponse> =
            moshi.adapter(UserResponse::class.java, emptySet(), "updateAvatar")

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(UpdateAvatarResponse)") }

    override fun fromJson(reader: JsonReader): UpdateAvatarResponse {
        reader.beginObject()
        // This stays null until the key is read. The check after endObject turns a still-null
        // value into a missing-property error, for example on the input {}.
        var updateAvatar: UserResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> updateAvatar = userResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("updateAvatar", "updateAvatar", reader)
            }
        }
        reader.endObject()
        return UpdateAvatarResponse(
                updateAvatar = updateAvatar ?: throw Util.missingProperty("updateAvatar", "updateAvatar", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateAvatarResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("updateAvatar")
        userResponseAdapter.toJson(writer, value_.updateAvatar)
        writer.endObject()
    }

}

/*
 * Converts between UpdateUsernameResponse and a JSON object with one key, updateUsername, and
 * hands the nested value to the Moshi adapter for UserResponse. fromJson walks the object's keys,
 * skips any it does not know and requires the field to be present and non-null. toJson always
 * writes that one key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateUsernameResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUsernameResponse>() {

    /**
     * selectName gives 0 for updateUsername and -1 for any other key name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("updateUsername")

    private val userResponseAdapter: JsonAdapter<UserResponse> = moshi.adapter(UserResponse::class.java, emptySet(), "updateUsername")

    override fun toString(): String =
            buildString(44) {
                append("GeneratedJsonAdapter").append('(').append("UpdateUsernameResponse").append(')')
            }

    override fun fromJson(reader: JsonReader): UpdateUsernameResponse {
        var updateUsername: UserResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the key appears more than once, the later value replaces the earlier one. An
                // explicit JSON null fails here, before the object is finished.
                0 -> updateUsername = userResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateUsername", "updateUsername", reader)
            }
        }
        reader.endObject()
        // An absent key leaves the local null, so missingProperty is thrown; this property has no
        // default to fall back on.
        return UpdateUsernameResponse(updateUsername ?: throw Util.missingProperty("updateUsername", "updateUsername", reader))
    }

    override fun toJson(writer: JsonWriter, value_: UpdateUsernameResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updateUsername")
        userResponseAdapter.toJson(writer, value_.updateUsername)
        writer.endObject()
    }
}

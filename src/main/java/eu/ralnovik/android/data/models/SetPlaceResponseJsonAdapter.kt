/*
 * Converts SetPlaceResponse to and from a JSON object keyed "setPlaceOfBirth", whose value is read
 * and written by Moshi's adapter for UserResponse. Reading skips other keys and fails if the key
 * is missing or null. Writing emits exactly that one key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetPlaceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetPlaceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("setPlaceOfBirth")

    private val userResponseAdapter: JsonAdapter<UserResponse> = moshi.adapter(UserResponse::class.java, emptySet(), "setPlaceOfBirth")

    public override fun toString(): String =
        "GeneratedJsonAdapter(SetPlaceResponse)"

    override fun fromJson(reader: JsonReader): SetPlaceResponse {
        reader.beginObject()
        var setPlaceOfBirth: UserResponse? = null
        while (reader.hasNext()) {
            // selectName matches the key against the options table. It returns 0 for
            // "setPlaceOfBirth" and -1 for anything else, whose value is then skipped whole.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); }
                0 -> {
                    setPlaceOfBirth = userResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("setPlaceOfBirth", "setPlaceOfBirth", reader)
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so the whole object is consumed before a missing key is
        // reported.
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

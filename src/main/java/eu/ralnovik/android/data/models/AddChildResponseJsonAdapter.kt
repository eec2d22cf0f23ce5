/*
 * Converts AddChildResponse to and from a JSON object whose single required key, addChild, holds a
 * UserResponse handled by the adapter obtained from Moshi. There is no default to apply, so
 * fromJson needs no mask or reflective constructor and calls the constructor directly.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddChildResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddChildResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("addChild")

    private val userResponseAdapter: JsonAdapter<UserResponse> = moshi.adapter(UserResponse::class.java, emptySet(), "addChild")

    override fun toString(): String = "GeneratedJsonAdapter(AddChildResponse)"

    /**
     * Unknown keys are skipped, and a repeated addChild keeps the last value.
     */
    override fun fromJson(reader: JsonReader): AddChildResponse {
        var addChild: UserResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails here, separately from the missing-key check below.
                    addChild = userResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addChild", "addChild",
                        reader)
                }
            }
        }
        reader.endObject()
        // If the loop never saw addChild, construction fails with a missing-property error and no
        // object is produced.
        return AddChildResponse(
                addChild = addChild ?: throw Util.missingProperty("addChild", "addChild", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: AddChildResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addChild")
        userResponseAdapter.toJson(writer, value_.addChild)
        writer.endObject()
    }
}

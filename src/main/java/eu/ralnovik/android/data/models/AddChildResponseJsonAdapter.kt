package eu.ralnovik.android.data.models

import android.support.v4.media.g_2
import android.support.v4.media.h_2
import com.squareup.moshi.internal.Util
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi

/**
 * Reads and writes AddChildResponse. With no defaulted parameters there is no mask and no
 * reflective constructor.
 */
class AddChildResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddChildResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("addChild")

    private val userResponseAdapter: JsonAdapter<UserResponse> = h_2.b(moshi, UserResponse::class.java,
        "addChild", "adapter(...)")

    override fun toString(): String = g_2.a(38, "GeneratedJsonAdapter(AddChildResponse)",
        "StringBuilder(capacity).\u2026builderAction).toString()")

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
                    // A JSON null throws unexpectedNull here, while an absent key is reported
                    // separately by missingProperty below.
                    addChild = userResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addChild", "addChild",
                        reader)
                }
            }
        }
        reader.endObject()
        // If addChild appears more than once, the last value wins; if it never appears, parsing
        // fails.
        return AddChildResponse(
                addChild = addChild ?: throw Util.missingProperty("addChild", "addChild", reader)
                )
    }

    /**
     * A null value throws, so callers must wrap the adapter with nullSafe().
     */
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

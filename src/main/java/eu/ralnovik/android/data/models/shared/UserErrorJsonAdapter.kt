/*
 * Converts UserError to and from JSON, where "message" and "path" are both required. fromJson
 * treats an explicit null and a missing key as separate failures. A null value throws as soon as
 * it is read, while an absent key throws only after the whole object has been consumed. Unknown
 * keys are skipped, and toJson writes both fields.
 */
package eu.ralnovik.android.data.models.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "path")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * The adapter is requested for a parameterized MutableList of String and held as a read-only
     * List<String>.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                String::class.java
            ),
            emptySet(),
            "path"
        )

    override fun toString(): String = "GeneratedJsonAdapter(UserError)"

    override fun fromJson(reader: JsonReader): UserError {
        reader.beginObject()
        // className collects message and url collects path, and both stay null until their key is
        // read.
        var className: String? = null
        var url: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> className = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> url = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("path", "path", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"message":"x"} parses message, then fails here with a missing-property error
        // for path.
        return UserError(
            message = className ?: throw Util.missingProperty(
                "message",
                "message",
                reader
            ),
            path = url ?: throw Util.missingProperty("path", "path", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("path")
        listOfStringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }
}

/*
 * Reads and writes DeleteReactionInput JSON with the single nullable key "userReactionId",
 * ignoring all other keys. The property has no default value, so fromJson calls the constructor
 * directly and needs no presence mask.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeleteReactionInputJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteReactionInput>() {
    private val options = JsonReader.Options.of("userReactionId")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "userReactionId")

    override fun toString(): String = "GeneratedJsonAdapter(DeleteReactionInput)"

    override fun fromJson(reader: JsonReader): DeleteReactionInput {
        reader.beginObject()
        var userReactionId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit null and an absent key both leave userReactionId null.
                0 -> userReactionId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DeleteReactionInput(userReactionId)
    }

    override fun toJson(writer: JsonWriter, value_: DeleteReactionInput?) {
        // Only the whole value must be non-null; a null id is passed to the string adapter, which
        // decides how to write it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("userReactionId"); nullableStringAdapter.toJson(writer, value_.userReactionId)
        writer.endObject()
    }
}

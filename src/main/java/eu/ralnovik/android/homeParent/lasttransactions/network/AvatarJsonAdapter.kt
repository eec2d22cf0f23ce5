/*
 * Converts Avatar to and from a JSON object whose only recognised key is "url", reading the string
 * through a String adapter supplied by Moshi. Unknown keys are skipped. A null or absent url makes
 * fromJson throw rather than return an Avatar.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AvatarJsonAdapter(moshi: Moshi) : JsonAdapter<Avatar>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    override fun fromJson(reader: JsonReader): Avatar {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName yields 0 for "url"; an explicit null throws here, while a missing key
                // is detected only after endObject.
                0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Avatar(
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * Null input is rejected; callers writing optional avatars need nullSafe(), as the message
     * says.
     */
    override fun toJson(writer: JsonWriter, value: Avatar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        val builderAction: StringBuilder.() -> Unit = {
            append("GeneratedJsonAdapter(")
            append("Avatar")
            append(')')
        }
        // 28 equals the built string's length: a 21-character prefix, a 6-character name and the
        // closing bracket.
        return StringBuilder(28).apply(builderAction).toString()
    }
}

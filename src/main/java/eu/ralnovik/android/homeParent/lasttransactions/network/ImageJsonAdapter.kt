/*
 * Reads and writes Image as a JSON object whose one known key is "url", using a String adapter
 * taken from the Moshi instance. Unlike the other adapters here, reading checks for no required
 * field, so a missing or null "url" still yields an Image with a null url.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Image>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val urlAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): Image {
        reader.beginObject()
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "url" is repeated, each value overwrites the one before, so the last one
                // wins.
                0 -> url = urlAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Image(url)
    }

    override fun toJson(writer: JsonWriter, value: Image?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        // 27 is the exact length of the result: 21 prefix characters, 5 for "Image" and 1 for the
        // closing paren.
        return StringBuilder(27).apply {
            append("GeneratedJsonAdapter(").apply { append("Image") }
            append(')')
        }.toString()
    }
}

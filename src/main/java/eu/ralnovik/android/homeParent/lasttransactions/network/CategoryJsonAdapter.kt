/*
 * Converts Category to and from a JSON object with a single optional "image" key. Unlike the other
 * adapters here, fromJson has no required field: a missing or null image leaves the property null,
 * and unknown keys are skipped.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    private val options: JsonReader.Options = JsonReader.Options.of("image")

    private val imageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(),
            "image")

    override fun fromJson(reader: JsonReader): Category {
        var image: Image? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here; the nested adapter's null result is stored as is.
                0 -> image = imageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Category(
                image = image
        )
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        // A null image is still written under the "image" key, with null passed to imageAdapter.
        imageAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String {
        val builderAction: StringBuilder.() -> Unit = {
            append("GeneratedJsonAdapter(")
            append("Category")
            append(')')
        }
        // 30 is the length of the built string: 21 + 8 + 1.
        return StringBuilder(30).apply(builderAction).toString()
    }
}

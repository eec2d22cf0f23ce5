/*
 * Converts IntercomHashes to and from a JSON object whose one required key is android. fromJson
 * decodes that key with the string adapter and skips every other name. It throws JsonDataException
 * when the value is null or the key never appears. toJson writes the key back and rejects a null
 * object.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IntercomHashesJsonAdapter(moshi: Moshi) : JsonAdapter<IntercomHashes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "android")

    override fun toString(): String {
        return "GeneratedJsonAdapter(IntercomHashes)"
    }

    override fun fromJson(reader: JsonReader): IntercomHashes {
        reader.beginObject()
        var android: String? = null
        while (reader.hasNext()) {
            // With one option, selectName yields 0 for android and -1 for anything else.
            val selected = reader.selectName(options)
            if (selected != -1) {
                if (selected != 0) {
                    continue
                }
                android = stringAdapter.fromJson(reader)
                // A null here means the JSON held an explicit null, which the non-null field
                // cannot take.
                if (android == null) {
                    val exception: JsonDataException = Util.unexpectedNull("android", "android", reader)
                    throw exception
                }
                continue
            }
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        // Reached when the object ended without an android key, for example {}.
        if (android == null) {
            val exception: JsonDataException = Util.missingProperty("android", "android", reader)
            throw exception
        }
        return IntercomHashes(android)
    }

    override fun toJson(writer: JsonWriter, value: IntercomHashes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        stringAdapter.toJson(writer, value.android)
        writer.endObject()
    }
}

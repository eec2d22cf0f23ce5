/*
 * Converts PriteLorResponse to and from a JSON object whose only recognised key, "priteLor", is
 * handled by the PriteLor adapter from Moshi. Reading collects that value while skipping other
 * keys, then builds the response directly; writing always emits the one key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes PriteLorResponse; "priteLor" is required and has no default, so no
 * mask or defaults constructor is needed.
 */
class PriteLorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PriteLorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("priteLor")

    private val priteLorAdapter: JsonAdapter<PriteLor> = moshi.adapter(
        PriteLor::class.java, setOf(), "priteLor"
    )

    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter").append('(').append("PriteLorResponse").append(')') }

    override fun fromJson(reader: JsonReader): PriteLorResponse {
        var priteLor: PriteLor? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once through unexpectedNull, unlike an absent
                    // key, which only fails after the object ends; if the key repeats, the last
                    // value is used.
                    priteLor = priteLorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "priteLor",
                        "priteLor",
                        reader
                    )
                }
                -1 -> {
                    // skipName and skipValue together discard an unrecognised key and its whole
                    // value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "priteLor" key fails here after the whole object has been consumed.
        return PriteLorResponse(
            priteLor = priteLor ?: throw Util.missingProperty("priteLor", "priteLor", reader)!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: PriteLorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priteLor")
        priteLorAdapter.toJson(writer, value_.priteLor)
        writer.endObject()
    }
}

/*
 * Converts ParentAllTransactionsResponse to and from a JSON object whose only known key is child.
 * Unknown keys are skipped. Because child has no default, there is no mask or reflective
 * constructor: the key must be present and non-null. toJson writes child through the Me adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParentAllTransactionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ParentAllTransactionsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("child")

    private val meAdapter: JsonAdapter<Me> = moshi.adapter(Me::class.java, emptySet(), "child")

    override fun toString(): String = buildString(51) { append("GeneratedJsonAdapter(").append("ParentAllTransactionsResponse").append(')') }

    override fun fromJson(reader: JsonReader): ParentAllTransactionsResponse {
        var child: Me? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A child key whose value is JSON null throws immediately rather than leaving the
                // local null.
                0 -> child = meAdapter.fromJson(reader) ?: throw Util.unexpectedNull("child", "child", reader)
            }
        }
        reader.endObject()
        // If the child key never appeared, the local is still null and missingProperty is thrown,
        // so every returned object holds a real Me.
        return ParentAllTransactionsResponse(
            child = child ?: throw Util.missingProperty("child", "child", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParentAllTransactionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child")
        meAdapter.toJson(writer, value_.child)
        writer.endObject()
    }
}

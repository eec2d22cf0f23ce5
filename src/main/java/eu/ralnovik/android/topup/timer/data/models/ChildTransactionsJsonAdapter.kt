/*
 * Maps ChildTransactions to and from a JSON object whose only required key is "child", using
 * Moshi's Me adapter for the nested value. Unknown keys are skipped, and a null or missing child
 * stops parsing with an exception.
 */
package eu.ralnovik.android.topup.timer.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChildTransactionsJsonAdapter(moshi: Moshi) : JsonAdapter<ChildTransactions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("child")

    private val childAdapter: JsonAdapter<Me> = moshi.adapter<Me>(Me::class.java, emptySet(),
            "child")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ChildTransactions").append(')') }

    override fun fromJson(reader: JsonReader): ChildTransactions {
        var child: Me? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for child fails at once, before the rest of the object is
                // read.
                0 -> child = childAdapter.fromJson(reader) ?: throw Util.unexpectedNull("child", "child", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end of the object without a child key fails here, since the property has no
        // default.
        return ChildTransactions(
                child = child ?: throw Util.missingProperty("child", "child", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChildTransactions?) {
        // Null values are refused; callers that need them must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child")
        childAdapter.toJson(writer, value_.child)
        writer.endObject()
    }
}

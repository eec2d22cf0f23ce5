/*
 * Maps MyTransactions to and from a JSON object with a single required key "me", parsed by Moshi's
 * Me adapter. Other keys are skipped. A null or absent me makes fromJson throw instead of
 * returning a partial object.
 */
package eu.ralnovik.android.topup.timer.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyTransactionsJsonAdapter(moshi: Moshi) : JsonAdapter<MyTransactions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("me")

    private val meAdapter: JsonAdapter<Me> = moshi.adapter<Me>(Me::class.java, emptySet(), "me")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("MyTransactions").append(')') }

    override fun fromJson(reader: JsonReader): MyTransactions {
        var me: Me? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for me throws immediately rather than being stored.
                0 -> me = meAdapter.fromJson(reader) ?: throw Util.unexpectedNull("me", "me", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is only detected after the whole object has been consumed.
        return MyTransactions(
                me = me ?: throw Util.missingProperty("me", "me", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyTransactions?) {
        // Writing null is rejected; nullSafe() wraps the adapter to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("me")
        meAdapter.toJson(writer, value_.me)
        writer.endObject()
    }
}

/*
 * Reads and writes SendContactsRequest as a JSON object whose only key, "input", is handed to the
 * SendContacts adapter from Moshi. It keeps no mask or cached constructor because the property has
 * no default. An absent key fails after the object ends, and an explicit null fails as soon as it
 * is read.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendContactsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SendContactsRequest>() {
    private val options = JsonReader.Options.of("input")

    private val sendContactsAdapter: JsonAdapter<SendContacts> =
        moshi.adapter(SendContacts::class.java, emptySet(), "input")

    /**
     * The capacity of 41 is 21 + 19 + 1 characters.
     */
    override fun toString() =
        buildString(capacity = 41) {
            append("GeneratedJsonAdapter(").append("SendContactsRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): SendContactsRequest {
        var input: SendContacts? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> input = sendContactsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("input", "input", reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the payload do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SendContactsRequest(
            input ?: throw Util.missingProperty("input", "input", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SendContactsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("input")
        sendContactsAdapter.toJson(writer, value_.input)
        writer.endObject()
    }
}

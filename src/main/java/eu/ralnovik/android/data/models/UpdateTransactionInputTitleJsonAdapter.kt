/*
 * Converts UpdateTransactionInputTitle to and from a JSON object with the keys "transactionId" and
 * "attributes". The nested attributes object is left to the adapter that Moshi returns for
 * UpdateTransactionAttributesTitle. fromJson reads the keys in any order into nullable locals and
 * skips unknown keys; only after the object closes does it check that both keys were present.
 * toJson always writes transactionId first, then attributes.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateTransactionInputTitleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateTransactionInputTitle>() {
    /**
     * The position of each name here is the value selectName returns in fromJson, so reordering
     * this list means swapping the 0 and 1 branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transactionId",
            "attributes")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "transactionId")


    private val updateTransactionAttributesTitleAdapter:
        JsonAdapter<UpdateTransactionAttributesTitle> = moshi
        .adapter<UpdateTransactionAttributesTitle>(
            UpdateTransactionAttributesTitle::class.java,
            emptySet(), "attributes")
    /**
     * The capacity of 49 equals the length of the finished string: 21 for the prefix, 27 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("UpdateTransactionInputTitle").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateTransactionInputTitle {
        var transactionId: String? = null
        var attributes: UpdateTransactionAttributesTitle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> transactionId = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)
                1 -> attributes = this.updateTransactionAttributesTitleAdapter
                    .fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole value of the unknown key, nested objects and arrays
                    // included, so the loop picks up again at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key given as JSON null has already thrown unexpectedNull, so a null here means the key
        // was absent. For example, {"transactionId":"t1"} throws missingProperty for attributes.
        return UpdateTransactionInputTitle(
            transactionId = transactionId ?:
            throw Util.missingProperty("transactionId",
                "transactionId", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes",
                "attributes", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: UpdateTransactionInputTitle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("transactionId")
        this.stringAdapter.toJson(writer, value_.transactionId)
        writer.name("attributes")
        this.updateTransactionAttributesTitleAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}

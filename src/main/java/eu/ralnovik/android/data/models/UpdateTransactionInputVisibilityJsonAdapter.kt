/*
 * Converts UpdateTransactionInputVisibility to and from a JSON object with "transactionId" and
 * "attributes". The nested object is handed to the Moshi adapter for
 * UpdateTransactionAttributesVisibility. fromJson accepts the keys in any order, ignores unknown
 * ones and requires both keys to be present and non-null, while toJson writes transactionId and
 * then attributes. The options and both adapters are built once in the constructor and hold no
 * per-call state, so one instance can serve repeated calls.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateTransactionInputVisibilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateTransactionInputVisibility>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transactionId",
        "attributes")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "transactionId")
    private val updateTransactionAttributesVisibilityAdapter:
        JsonAdapter<UpdateTransactionAttributesVisibility> =
        moshi.adapter<UpdateTransactionAttributesVisibility>(UpdateTransactionAttributesVisibility::class.java,
            emptySet(), "attributes")
    /**
     * The capacity of 54 matches the result exactly: 21 for the prefix, 32 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("UpdateTransactionInputVisibility").append(')')
    }
    override fun fromJson(reader: JsonReader): UpdateTransactionInputVisibility {
        var transactionId: String? = null
        var attributes: UpdateTransactionAttributesVisibility? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch 0 is transactionId and branch 1 is attributes, following their order in
            // options. A key that appears twice keeps its last value.
            when (reader.selectName(this.options)) {
                0 -> transactionId = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)

                1 -> attributes = this.updateTransactionAttributesVisibilityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked in order, so the error names the first missing field. With {},
        // the transactionId check throws before attributes is examined.
        return UpdateTransactionInputVisibility(
            transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transactionId", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: UpdateTransactionInputVisibility?) {
        // Only a plain Kotlin null is rejected here. Wrapping this adapter with nullSafe() makes
        // it write a JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transactionId")
        this.stringAdapter.toJson(writer, value_.transactionId)
        writer.name("attributes")
        this.updateTransactionAttributesVisibilityAdapter.toJson(writer,
            value_.attributes)
        writer.endObject()
    }
}

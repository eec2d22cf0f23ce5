/*
 * Converts UpdateTransactionAttributesVisibility to and from a JSON object with the single key
 * "visibility". The enum value itself goes to whatever adapter the given Moshi instance supplies
 * for Transaction.Visibility. fromJson gathers the field while it walks the object and builds the
 * model only after endObject, and toJson writes the same key inside one object.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateTransactionAttributesVisibilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateTransactionAttributesVisibility>() {
    private val options: JsonReader.Options = JsonReader.Options.of("visibility")
    private val visibilityAdapter: JsonAdapter<Transaction.Visibility> =
        moshi.adapter<Transaction.Visibility>(Transaction.Visibility::class.java,
            emptySet(), "visibility")
    /**
     * The capacity of 59 is the exact length of the result: 21 characters for the prefix, 37 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("UpdateTransactionAttributesVisibility").append(')')
    }
    override fun fromJson(reader: JsonReader): UpdateTransactionAttributesVisibility {
        var visibility: Transaction.Visibility? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "visibility" and -1 for any other key. A repeated
            // "visibility" key overwrites the earlier value, and an explicit JSON null throws at
            // once.
            when (reader.selectName(this.options)) {
                0 -> visibility = this.visibilityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with null means the key never appeared, so input such as {} ends in
        // missingProperty rather than in a model with no visibility.
        return UpdateTransactionAttributesVisibility(
            visibility = visibility ?:
            throw Util.missingProperty("visibility", "visibility", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: UpdateTransactionAttributesVisibility?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("visibility")
        this.visibilityAdapter.toJson(writer, value_.visibility)
        writer.endObject()
    }
}

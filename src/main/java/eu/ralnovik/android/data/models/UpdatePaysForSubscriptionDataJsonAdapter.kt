/*
 * Converts UpdatePaysForSubscriptionData to and from a JSON object whose errors key is required
 * and non-null. fromJson reads the object key by key, skips unknown names and keeps the last
 * errors value. It fails if errors is null or never appears. toJson writes errors alone.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdatePaysForSubscriptionDataJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePaysForSubscriptionData>() {
    private val options: Options = Options.of("errors")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    override fun toString(): String = buildString(51) { append("GeneratedJsonAdapter(").append("UpdatePaysForSubscriptionData").append(')') }

    override fun fromJson(reader: JsonReader): UpdatePaysForSubscriptionData {
        reader.beginObject()
        var errors: List<NetworkError>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errors = listOfNetworkErrorAdapter.fromJson(reader)
                    // A JSON null for errors fails at once, with the key named in the error.
                    errors ?: throw Util.unexpectedNull("errors", "errors", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // errors has no default, so no defaults constructor is needed, and an absent key throws
        // instead.
        return UpdatePaysForSubscriptionData(errors ?: throw Util.missingProperty("errors", "errors", reader))
    }

    override fun toJson(writer: JsonWriter, value: UpdatePaysForSubscriptionData?) {
        // Null values are refused rather than written as JSON null. A caller that needs nulls
        // wraps the adapter with nullSafe().
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}

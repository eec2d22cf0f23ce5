/*
 * Converts UpdatePaysForSubscriptionResponse to and from a JSON object with one required key,
 * data, whose value goes to the UpdatePaysForSubscriptionData adapter taken from Moshi. fromJson
 * skips unknown keys, keeps the last data value and throws if it is null or absent. toJson writes
 * data alone.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePaysForSubscriptionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePaysForSubscriptionResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val updatePaysForSubscriptionDataAdapter: JsonAdapter<UpdatePaysForSubscriptionData> = moshi.adapter(UpdatePaysForSubscriptionData::class.java, emptySet(), "data")

    /**
     * Capacity 55 equals the string's length: 21 prefix characters, 33 for the type name and 1 for
     * the bracket.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("UpdatePaysForSubscriptionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdatePaysForSubscriptionResponse {
        reader.beginObject()

        var data: UpdatePaysForSubscriptionData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = updatePaysForSubscriptionDataAdapter.fromJson(reader)
                    // A null data value fails here. A missing or null errors key inside data is
                    // rejected earlier, by the delegated adapter.
                    data ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Reached without a data key, this throws a missing-property error instead of building the
        // response.
        return UpdatePaysForSubscriptionResponse(data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: UpdatePaysForSubscriptionResponse?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("data")
        updatePaysForSubscriptionDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}

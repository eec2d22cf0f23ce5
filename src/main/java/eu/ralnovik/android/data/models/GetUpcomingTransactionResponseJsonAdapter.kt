/*
 * Maps JSON objects to and from GetUpcomingTransactionResponse, reading its one required property
 * from the key "me". fromJson keeps the value in a local named data, delegates parsing of that
 * value to a GetUpcomingTransitionData adapter built once from Moshi, and fails on a null or
 * missing value. toJson writes the key "me" and hands the property to the same nested adapter.
 */
package eu.ralnovik.android.data.models


import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetUpcomingTransactionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetUpcomingTransactionResponse>() {

    /**
     * The capacity 52 matches the final string length (21 + 30 + 1), so no resize happens.
     */
    override fun toString(): String =
        StringBuilder(52).apply {
            append("GeneratedJsonAdapter(").append("GetUpcomingTransactionResponse").append(')')
        }.toString()

    private val options: JsonReader.Options = JsonReader.Options.of("me")

    private val getUpcomingTransitionDataAdapter: JsonAdapter<GetUpcomingTransitionData> =
        moshi.adapter(GetUpcomingTransitionData::class.java, emptySet(), "me")

    override fun fromJson(reader: JsonReader): GetUpcomingTransactionResponse {
        reader.beginObject()
        var data: GetUpcomingTransitionData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key other than "me" is dropped together with its value, so extra fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = getUpcomingTransitionDataAdapter.fromJson(reader)
                    if (data == null) {
                        // An explicit null for "me" fails here, because the property cannot hold
                        // null.
                        throw Util.unexpectedNull("me", "me", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (data == null) {
            // Reached only if "me" was absent; if "me" repeats, the last value wins.
            throw Util.missingProperty("me", "me", reader)
        }
        return GetUpcomingTransactionResponse(
            me = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetUpcomingTransactionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("me")
        getUpcomingTransitionDataAdapter.toJson(writer, value_.me)
        writer.endObject()
    }
}

/*
 * Converts between JSON objects and GetTransactionResponse, whose single required property sits
 * under the key "getTransaction". fromJson scans the object's names and passes the matching value
 * to a nested GetTransaction adapter taken from Moshi at construction. It throws when that value
 * is null or never appears. toJson writes the same key back through the nested adapter, which is
 * reused on every call.
 */
package eu.ralnovik.android.data.models


import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetTransactionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTransactionResponse>() {

    /**
     * 44 is the exact length of the result (21 + 22 + 1 characters), so the builder never resizes.
     */
    override fun toString(): String =
        StringBuilder(44).apply {
            append("GeneratedJsonAdapter(").append("GetTransactionResponse").append(')')
        }.toString()

    private val options: JsonReader.Options =
        JsonReader.Options.of("getTransaction")

    private val getTransactionAdapter: JsonAdapter<GetTransaction> =
        moshi.adapter(GetTransaction::class.java, emptySet(), "getTransaction")

    override fun fromJson(reader: JsonReader): GetTransactionResponse {
        reader.beginObject()
        var getTransaction: GetTransaction? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its whole value, however deeply
                    // nested, are skipped so the reader lands on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    getTransaction = getTransactionAdapter.fromJson(reader)
                    if (getTransaction == null) {
                        // A JSON null is rejected as soon as it is read, since the property is
                        // non-null.
                        throw Util.unexpectedNull("getTransaction", "getTransaction", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reached only if the key never appeared; a repeated key keeps its last value.
        if (getTransaction == null) {
            throw Util.missingProperty("getTransaction", "getTransaction", reader)
        }
        return GetTransactionResponse(
            getTransaction = getTransaction
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetTransactionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("getTransaction")
        getTransactionAdapter.toJson(writer, value_.getTransaction)
        writer.endObject()
    }
}

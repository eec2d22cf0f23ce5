package eu.ralnovik.android.data.models

import android.support.v4.media.h_2

import com.squareup.moshi.internal.Util

import json.JsonAdapter
import json.JsonReader
import json.JsonWriter
import json.Moshi

/**
 * Reads and writes GetTransactionResponse as an object whose only required key is
 * "getTransaction".
 */
class GetTransactionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTransactionResponse>() {

    override fun toString(): String =
        StringBuilder(44).apply {
            append("GeneratedJsonAdapter(").append("GetTransactionResponse").append(')')
        }.toString()

    private val options: JsonReader.Options =
        JsonReader.Options.of("getTransaction")

    private val getTransactionAdapter: JsonAdapter<GetTransaction> =
        h_2.b(moshi, GetTransaction::class.java, "getTransaction", "adapter(...)")

    override fun fromJson(reader: JsonReader): GetTransactionResponse {
        reader.b()
        var getTransaction: GetTransaction? = null
        while (reader.h()) {
            // Index -1 means a key outside options; its name and value are skipped so unknown
            // fields never fail the parse.
            when (reader.t(options)) {
                -1 -> {
                    reader.v()
                    reader.w()
                }
                0 -> {
                    getTransaction = getTransactionAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property is rejected at once, naming
                    // the field and reader path.
                    if (getTransaction == null) {
                        throw Util.unexpectedNull("getTransaction", "getTransaction", reader)
                    }
                }
            }
        }
        reader.e()
        // Reaching the end of the object without the key is a separate error from an explicit
        // null.
        if (getTransaction == null) {
            throw Util.missingProperty("getTransaction", "getTransaction", reader)
        }
        return GetTransactionResponse(
            getTransaction = getTransaction
        )
    }

    /**
     * A null value is refused; callers must wrap this adapter with nullSafe to emit null.
     */
    override fun toJson(writer: JsonWriter, value_: GetTransactionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.k("getTransaction")
        getTransactionAdapter.toJson(writer, value_.getTransaction)
        writer.g()
    }
}

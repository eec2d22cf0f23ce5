/*
 * Converts Family to and from a JSON object with one required "newestTransactions" key, handing
 * the nested object to a NewestTransactions adapter obtained from Moshi. fromJson walks the
 * object's keys, passes the matching value to that adapter and skips anything else. Only after
 * endObject does it build Family; both an explicit null and an absent key end in an exception.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FamilyJsonAdapter(moshi: Moshi) : JsonAdapter<Family>() {
    private val options: JsonReader.Options = JsonReader.Options.of("newestTransactions")

    /**
     * Resolved once at construction, so Moshi must already be able to supply a NewestTransactions
     * adapter when this adapter is created.
     */
    private val newestTransactionsAdapter: JsonAdapter<NewestTransactions> =
            moshi.adapter(NewestTransactions::class.java, emptySet(), "newestTransactions")

    override fun fromJson(reader: JsonReader): Family {
        var newestTransactions: NewestTransactions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> newestTransactions = newestTransactionsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("newestTransactions", "newestTransactions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects included, which keeps the
                    // reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Family(
                newestTransactions = newestTransactions ?:
                        throw Util.missingProperty("newestTransactions", "newestTransactions",
                                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Family?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newestTransactions")
        newestTransactionsAdapter.toJson(writer, value.newestTransactions)
        writer.endObject()
    }

    override fun toString(): String {
        val builderAction: StringBuilder.() -> Unit = {
            append("GeneratedJsonAdapter(")
            append("Family")
            append(')')
        }
        // 28 equals 21 + 6 + 1 characters.
        return StringBuilder(28).apply(builderAction).toString()
    }
}

/*
 * Converts TransactionAuthorization to and from JSON with Moshi, and requires both keys. fromJson
 * collects values into nullable locals as it walks the object, so it can tell an absent key from
 * an explicit null. An absent key is reported by missingProperty after the object ends, and an
 * explicit null is reported by unexpectedNull at once. Unknown keys are skipped, and a repeated
 * key keeps its last value. toJson writes both keys from the non-null value.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransactionAuthorizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransactionAuthorization>() {
    private val options: JsonReader.Options = JsonReader.Options.of("authorizationType", "isAuthorized")

    /**
     * Category values go through Moshi's adapter for TransactionAuthorizationCategory, which
     * resolves them by constant name, so an unrecognised string fails inside that adapter.
     */
    private val transactionAuthorizationCategoryAdapter: JsonAdapter<TransactionAuthorizationCategory>
            = moshi.adapter<TransactionAuthorizationCategory>(TransactionAuthorizationCategory::class.java,
            emptySet(), "authorizationType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isAuthorized")

    override fun toString(): String = "GeneratedJsonAdapter(TransactionAuthorization)"

    override fun fromJson(reader: JsonReader): TransactionAuthorization {
        var authorizationType: TransactionAuthorizationCategory? = null
        // The value is boxed and stays null until its key is seen, so a false value can be told
        // apart from a missing key.
        var isAuthorized: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authorizationType = transactionAuthorizationCategoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("authorizationType", "authorizationType", reader)
                }
                1 -> {
                    isAuthorized = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isAuthorized", "isAuthorized", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TransactionAuthorization(
                authorizationType = authorizationType ?: throw Util.missingProperty("authorizationType", "authorizationType", reader),
                isAuthorized = isAuthorized ?: throw Util.missingProperty("isAuthorized", "isAuthorized", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransactionAuthorization?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("authorizationType")
        transactionAuthorizationCategoryAdapter.toJson(writer, value_.authorizationType)

        writer.name("isAuthorized")
        booleanAdapter.toJson(writer, value_.isAuthorized)

        writer.endObject()
    }
}

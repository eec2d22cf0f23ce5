/*
 * Converts TransactionsByCategoriesResponse to and from a JSON object with a single
 * transactionsByCategoryOverview key, and hands the list contents to Moshi's adapter for
 * List<TransactionsByCategory>. While reading, a bitmask records whether the key appeared. If it
 * did, the primary constructor is called. Otherwise Kotlin's default-arguments constructor is
 * found by reflection, cached in constructorRef, and lets the property take its declared default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TransactionsByCategoriesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransactionsByCategoriesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("transactionsByCategoryOverview")

    /**
     * Resolved once from the supplied Moshi; the parameterized List type makes Moshi choose the
     * element adapter for TransactionsByCategory.
     */
    private val nullableListOfTransactionsByCategoryAdapter: JsonAdapter<List<TransactionsByCategory>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TransactionsByCategory::class.java), emptySet(), "transactionsByCategoryOverview")

    /**
     * Volatile so a constructor looked up on one thread is visible to others. Two concurrent first
     * reads may each look it up, and either stored result works.
     */
    @Volatile
    private var constructorRef: Constructor<TransactionsByCategoriesResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TransactionsByCategoriesResponse)"

    override fun fromJson(reader: JsonReader): TransactionsByCategoriesResponse {
        var transactionsByCategoryOverview: List<TransactionsByCategory>? = null
        // All bits set means the defaulted parameter is still unset. Reading the key clears bit 0,
        // leaving -2 (0xfffffffe) even when the JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    transactionsByCategoryOverview =
                        nullableListOfTransactionsByCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the primary constructor is called directly.
            TransactionsByCategoriesResponse(
                transactionsByCategoryOverview
            )
        } else {
            // Reached when the key was absent: mask0 stays -1 with bit 0 set, so this constructor
            // applies the declared default, and the trailing null fills the marker slot.
            val localConstructor: Constructor<TransactionsByCategoriesResponse> =
                this.constructorRef ?: TransactionsByCategoriesResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                transactionsByCategoryOverview,
                mask0,
                null
                                        )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransactionsByCategoriesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transactionsByCategoryOverview")
        nullableListOfTransactionsByCategoryAdapter.toJson(writer, value_.transactionsByCategoryOverview)
        writer.endObject()
    }
}

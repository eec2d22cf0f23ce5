/*
 * Converts GetFaqItemsResponse to and from a JSON object with the keys transaction and errors,
 * each read and written by a nullable adapter supplied by Moshi. fromJson clears one mask bit for
 * each key it sees. When both keys appear, the constructor is called directly; otherwise the mask
 * goes to the Kotlin defaults constructor, which fills absent fields with their default of null.
 * toJson writes both keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetFaqItemsResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetFaqItemsResponse>() {

    /**
     * selectName maps transaction to 0, errors to 1 and any other key to -1, which is skipped
     * together with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "transaction",
            "errors")

    private val nullableTransactionAdapter: JsonAdapter<Transaction?> =
            moshi.adapter(Transaction::class.java, emptySet(), "transaction")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
                    "errors")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<GetFaqItemsResponse>? = null



    override fun fromJson(reader: JsonReader): GetFaqItemsResponse {
        var transaction: Transaction? = null
        var errors: List<NetworkError>? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and still counts as present.
                    transaction = nullableTransactionAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys were seen, the mask is -4 (0xfffffffc). If only errors was seen, it is -3
        // (0xfffffffd), so the set bit 0 tells the defaults constructor to supply the default for
        // transaction.
        if (mask0 == 0xfffffffc.toInt()) {
            return GetFaqItemsResponse(
                    transaction = transaction,
                    errors = errors
            )
        } else {
            val localConstructor: java.lang.reflect.Constructor<GetFaqItemsResponse> =
                    this.constructorRef ?:
            GetFaqItemsResponse::class.java.getDeclaredConstructor(
                    Transaction::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot that Kotlin adds to
            // defaults constructors.
            return localConstructor.newInstance(
                    transaction,
                    errors,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetFaqItemsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction")
        nullableTransactionAdapter.toJson(writer, value_.transaction)
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 41 matches the length of the result: 21 prefix characters, 19 for
        // GetFaqItemsResponse and 1 for the closing parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("GetFaqItemsResponse").append(')') }
    }
}

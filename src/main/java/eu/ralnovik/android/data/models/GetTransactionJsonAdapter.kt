/*
 * Converts GetTransaction to and from a JSON object with keys "transaction" and "errors", passing
 * each value to a nested adapter from the Moshi instance: one for Transaction and one for a list
 * of NetworkError. Reading walks the object key by key and skips names it does not know. Each
 * known key is noted in a bit mask, which decides between the direct constructor and a reflected,
 * cached default-arguments constructor. Writing always emits both names.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetTransactionJsonAdapter(moshi: Moshi) : JsonAdapter<GetTransaction>() {

    /**
     * The order here fixes the indices used below: 0 is "transaction", 1 is "errors".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transaction", "errors")

    private val nullableTransactionAdapter: JsonAdapter<Transaction?> =
            moshi.adapter(Transaction::class.java, emptySet(), "transaction")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<GetTransaction>? =
            null

    override fun toString(): String {
        // 21 + 14 + 1 = 36, so the builder never grows.
        return StringBuilder(36).apply { append("GeneratedJsonAdapter(").append("GetTransaction").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): GetTransaction {
        var transaction: Transaction? = null
        var errors: List<NetworkError>? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value; its mask bit is
            // simply cleared once more.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    transaction = nullableTransactionAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both clear. An empty object {} leaves the mask at -1, so both
        // properties take their defaults through the constructor below.
        return if (mask0 == -4) {
            GetTransaction(
                    transaction = transaction,
                    errors = errors
            )
        } else {
            val localConstructor = constructorRef ?:
                    GetTransaction::class.java.getDeclaredConstructor(Transaction::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Kotlin reads the mask to decide which arguments to replace with defaults; the values
            // passed in those positions are ignored.
            localConstructor.newInstance(
                    transaction,
                    errors,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetTransaction?) {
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
}

/*
 * Converts EnableCashbackResponse objects to and from JSON. It combines a nullable String adapter
 * for clientMutationId with a non-null list adapter for errors. A bit mask tracks which keys were
 * read, so an absent errors key becomes an empty list, while an explicit null throws.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnableCashbackResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EnableCashbackResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("clientMutationId",
            "errors")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "clientMutationId")

    /**
     * The parameterized List type makes Moshi resolve the element adapter for NetworkError.
     */
    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
            emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<EnableCashbackResponse>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("EnableCashbackResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EnableCashbackResponse {
        reader.beginObject()
        var clientMutationId: String? = null
        var errors: List<NetworkError>? = null
        // Bit 0 clears when clientMutationId is read and bit 1 when errors is read. Set bits mark
        // keys that were not read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    clientMutationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // errors is non-null in the model, so a JSON null here throws
                    // JsonDataException naming the key and path instead of storing null.
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this branch means errors was read, and the read above rejects null, so the cast
        // cannot fail. Example: input with only clientMutationId gives mask 0xfffffffe, which
        // leads to the else branch, where errors defaults to an empty list.
        if (mask0 == 0xfffffffc.toInt()) {
            return EnableCashbackResponse(clientMutationId = clientMutationId, errors = errors as List<NetworkError>)
        } else {
            // Kotlin's default-argument constructor takes the mask so that fields with set bits
            // use their declared defaults. The constructor is cached after it is found.
            val localConstructor: Constructor<EnableCashbackResponse> = this.constructorRef ?:
            EnableCashbackResponse::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(clientMutationId, errors, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EnableCashbackResponse?) {
        // A null value throws; nullSafe must be used to write a nullable response.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientMutationId")
        nullableStringAdapter.toJson(writer, value_.clientMutationId)
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

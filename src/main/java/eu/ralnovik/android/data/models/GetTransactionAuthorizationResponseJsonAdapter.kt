/*
 * Converts GetTransactionAuthorizationResponse to and from a JSON object with keys "child" and
 * "errors". The first is delegated to a Me adapter and the second to an adapter for a list of
 * NetworkError, both taken from the Moshi instance. fromJson clears one mask bit per key read.
 * When both keys appeared it builds the object directly; otherwise it goes through Kotlin's
 * default-arguments constructor, found by reflection once and cached. toJson writes both keys in a
 * fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetTransactionAuthorizationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetTransactionAuthorizationResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("child", "errors")

    private val nullableMeAdapter: JsonAdapter<Me?> = moshi.adapter(Me::class.java, emptySet(), "child")

    /**
     * Types.newParameterizedType builds the List<NetworkError> type so Moshi returns an adapter
     * that reads each element as a NetworkError.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<GetTransactionAuthorizationResponse>? =
            null

    override fun toString(): String {
        return StringBuilder(57).apply { append("GeneratedJsonAdapter(").append("GetTransactionAuthorizationResponse").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): GetTransactionAuthorizationResponse {
        var child: Me? = null
        var errors: List<NetworkError>? = null

        // Bit 0 stands for child and bit 1 for errors; a set bit means the key was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    child = nullableMeAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives ...11111100, which is -4. For {"errors":[]} only bit 1 clears,
        // the mask is -3, and the else branch runs so child takes its default.
        return if (mask0 == -4) {
            GetTransactionAuthorizationResponse(
                    child = child,
                    errors = errors
            )
        } else {
            // The parameter types must match the synthetic constructor: the two properties, then
            // the int mask, then the marker type.
            val localConstructor = constructorRef ?:
                    GetTransactionAuthorizationResponse::class.java.getDeclaredConstructor(Me::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    child,
                    errors,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetTransactionAuthorizationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in declaration order, child then errors.
        writer.name("child")
        nullableMeAdapter.toJson(writer, value_.child)
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

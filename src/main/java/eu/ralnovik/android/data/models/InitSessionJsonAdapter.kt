/*
 * Converts InitSession to and from JSON with Moshi. fromJson matches keys against a name table and
 * tracks in a bitmask which of challenge, expiresAt and errors appeared. It builds the object
 * directly when all three are present, or through the cached synthetic defaults constructor
 * otherwise. toJson writes the three keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InitSessionJsonAdapter(moshi: Moshi) : JsonAdapter<InitSession>() {
    private val options: JsonReader.Options = JsonReader.Options.of("challenge", "expiresAt",
            "errors")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "challenge")

    /**
     * Built from a parameterized List<NetworkError> type, so Moshi reads each element with its
     * NetworkError adapter.
     */
    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
            emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<InitSession>? = null

    public override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("InitSession").append(')') }

    public override fun fromJson(reader: JsonReader): InitSession {
        val localResult: InitSession
        reader.beginObject()
        var challenge: String? = null
        var expiresAt: String? = null
        var errors: List<NetworkError>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    challenge = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111110
                }
                1 -> {
                    expiresAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111101
                }
                // errors is non-null in the model, so an explicit JSON null here throws. An absent
                // key is covered by the default instead.
                2 -> {
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "errors", "errors", reader)
                    mask0 = mask0 and 0b11111011
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three keys present, bits 0 to 2 are cleared and 0b11111000 is left. The cast
        // holds because the errors branch never stores null. With only challenge present the mask
        // is 0b11111110, so expiresAt defaults to null and errors to an empty list.
        if (mask0 == 0b11111000) {
            localResult = InitSession(
                challenge = challenge,
                expiresAt = expiresAt,
                errors = errors as List<NetworkError>
            )
        } else {
            // When the errors key is absent, the null passed for it is ignored, because its set
            // bit makes the constructor use emptyList().
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: InitSession::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localResult = constructor.newInstance(challenge, expiresAt, errors, mask0, null)
        }
        return localResult
    }

    /**
     * A null InitSession throws; wrap the adapter with nullSafe() to write JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: InitSession?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("challenge")
        nullableStringAdapter.toJson(writer, value_.challenge)
        writer.name("expiresAt")
        nullableStringAdapter.toJson(writer, value_.expiresAt)
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

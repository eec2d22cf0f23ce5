/*
 * Converts RenewCredentials to and from a JSON object with the keys accessToken, refreshToken and
 * errors. fromJson reads keys in any order and skips unknown ones. It records in a bitmask which
 * of the three keys it saw, then calls either the plain constructor or Kotlin's synthetic defaults
 * constructor so that absent keys get the data class defaults. toJson writes all three keys
 * through the same delegate adapters, which are built once from the Moshi instance. The reflective
 * constructor lookup is cached in a volatile field shared across calls.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class RenewCredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<RenewCredentials>() {
    /**
     * The position of each name here is what selectName returns, so this order must match branches
     * 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accessToken", "refreshToken", "errors"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "accessToken"
    )

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> = moshi.adapter<List<NetworkError>>(
        Types.newParameterizedType(List::class.java, NetworkError::class.java),
        emptySet(),
        "errors"
    )

    /**
     * Filled on the first parse that needs defaults; if threads race, the lookup simply runs more
     * than once.
     */
    @Volatile
    private var constructorRef: Constructor<RenewCredentials>? = null

    /**
     * Capacity 38 is the exact result length: 21 for the prefix, 16 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RenewCredentials").append(')')
    }

    override fun fromJson(reader: JsonReader): RenewCredentials {
        var accessToken: String? = null
        var refreshToken: String? = null
        var errors: List<NetworkError>? = null
        // All bits start set, and each key found clears its bit; a bit still set tells the
        // defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // Unlike the tokens, errors may not be null: an explicit JSON null throws
                    // instead of falling back to the empty list.
                    errors = listOfNetworkErrorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "errors", "errors", reader
                        )
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value ~7 means bits 0 to 2 were all cleared, so every key was present and errors was
        // assigned non-null, which makes the cast below hold.
        if (mask0 == 0x00000007.inv()) {
            return RenewCredentials(
                accessToken = accessToken,
                refreshToken = refreshToken,
                errors = errors as List<NetworkError>
            )
        } else {
            val localConstructor: Constructor<RenewCredentials> = this.constructorRef
                ?: RenewCredentials::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: {"errors":[]} leaves mask0 = ~4, so bits 0 and 1 stay set and both tokens
            // take their default null; the final null fills the marker parameter.
            return localConstructor.newInstance(
                accessToken,
                refreshToken,
                errors,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RenewCredentials?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value.refreshToken)
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}

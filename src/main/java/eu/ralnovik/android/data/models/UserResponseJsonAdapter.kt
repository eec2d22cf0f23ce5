/*
 * Converts UserResponse to and from JSON with Moshi, using adapters for the "errors" list and the
 * nullable "user" object. fromJson tracks which keys it has seen in a bit mask, then calls either
 * the primary constructor or a cached reflective defaults constructor. toJson writes both keys in
 * a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class UserResponseJsonAdapter(moshi: Moshi): JsonAdapter<UserResponse>() {
    /**
     * The indices 0 and 1 that selectName returns must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors", "user")
    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
        emptySet(), "errors")
    private val nullableMeAdapter: JsonAdapter<Me?> = moshi.adapter(Me::class.java,
        emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<UserResponse>? = null

    /**
     * Capacity 34 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserResponse {
        var errors: List<NetworkError>? = null
        var user: Me? = null
        // Every bit starts set, and reading a key clears its bit, so bits still set mark
        // parameters left to the constructor's defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null here throws, whereas a missing key only leaves bit 0
                    // set.
                    errors = listOfNetworkErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
                        "errors", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    user = nullableMeAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. With only "user" present, mask0 is -3 and the
        // defaults constructor runs instead.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return UserResponse(
                errors = errors as List<NetworkError>,
                user = user
            )
        } else {
            val localConstructor: Constructor<UserResponse> = this.constructorRef ?:
            UserResponse::class.java.getDeclaredConstructor(List::class.java, Me::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
            }
            // The mask selects which parameters take defaults, and the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(errors, user, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.name("user")
        nullableMeAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}

/*
 * Converts JSON objects to and from RefreshReferralCode with Moshi, delegating "user" to the Me
 * adapter and "errors" to an adapter for List<NetworkError>. While reading, fromJson clears one
 * mask bit per property it finds. A mask showing both properties present leads to a direct
 * constructor call. Any other mask goes through a cached reflective constructor that applies the
 * Kotlin defaults for unread properties.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RefreshReferralCodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshReferralCode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user", "errors")

    private val nullableMeAdapter: JsonAdapter<Me?> = moshi.adapter<Me?>(Me::class.java, emptySet(),
            "user")

    /**
     * The parameterized List<NetworkError> type makes Moshi build a list adapter whose elements
     * use the NetworkError adapter.
     */
    private val nullableListOfNetworkErrorAdapter:
            JsonAdapter<List<NetworkError>?> = moshi.adapter<List<NetworkError>?>(
            Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
            "errors")

    @Volatile
    private var constructorRef: Constructor<RefreshReferralCode>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("RefreshReferralCode")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshReferralCode {
        var user: Me? = null
        var errors: List<NetworkError>? = null
        // Bit 0 tracks user and bit 1 tracks errors; a set bit means the property was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    user = nullableMeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    // After both branches run, the mask is -1 and ~1 and ~2, which is -4.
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
        // -4 means both names were present. If only user was read, the mask is -3 and bit 1 stays
        // set.
        if (mask0 == -4) {
            return RefreshReferralCode(
                    user = user,
                    errors = errors
            )
        }
        // In that case errors gets its default emptyList(), while an explicit JSON null for errors
        // still yields null.
        val localConstructor: Constructor<RefreshReferralCode> =
                this.constructorRef ?:
                RefreshReferralCode::class.java.getDeclaredConstructor(Me::class.java,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The mask tells the constructor which arguments to replace with defaults; the final null
        // fills the marker parameter.
        return localConstructor.newInstance(
                user,
                errors,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefreshReferralCode?) {
        if (value_ == null) {
            // Null input is rejected here; nullSafe() wraps this adapter so that it accepts null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        nullableMeAdapter.toJson(writer, value_.user)
        // Both names are written every time, even when a value is null.
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

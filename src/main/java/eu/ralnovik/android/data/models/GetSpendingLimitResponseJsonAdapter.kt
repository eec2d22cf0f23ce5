/*
 * Maps GetSpendingLimitResponse to and from JSON through Moshi, using a nullable Me adapter for
 * child and a non-null list adapter for errors. The read path records each key it meets in a
 * bitmask. A complete object goes straight to the primary constructor. A partial one goes through
 * the cached default-arguments constructor, so the missing fields take their Kotlin defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetSpendingLimitResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetSpendingLimitResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("child", "errors")

    private val nullableMeAdapter: JsonAdapter<Me?> = moshi.adapter(Me::class.java,
            emptySet(), "child")

    private val listOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
            emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<GetSpendingLimitResponse>? = null

    /**
     * The buffer size of 46 matches the 21 + 24 + 1 characters appended.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("GetSpendingLimitResponse").append(')') }

    override fun fromJson(reader: JsonReader): GetSpendingLimitResponse = reader.run {
        var child: Me? = null
        var errors: List<NetworkError>? = null
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            // A repeated key is read again, so the last value for it is kept.
            when (selectName(options)) {
                0 -> {
                    child = nullableMeAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A null errors value in the JSON is rejected with an error naming the path,
                    // whereas a null child is accepted.
                    errors = listOfNetworkErrorAdapter.fromJson(this) ?: throw Util.unexpectedNull("errors",
                            "errors", this)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // With only child present the mask is 0xfffffffe; bit 1 is still set, so the default
        // constructor fills errors with emptyList().
        return if (mask0 == 0xfffffffc.toInt()) {
            GetSpendingLimitResponse(
                child,
                errors as List<NetworkError>
            )
        } else {
            val localConstructor = this@GetSpendingLimitResponseJsonAdapter.constructorRef ?:
                GetSpendingLimitResponse::class.java.getDeclaredConstructor(Me::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@GetSpendingLimitResponseJsonAdapter.constructorRef = it }
            localConstructor.newInstance(child,
                    errors,
                    mask0,
                    null)
        }
    }

    /**
     * Writing a null response is refused, so callers that need null output must use a nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: GetSpendingLimitResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("child")
            nullableMeAdapter.toJson(writer, value_.child)
            name("errors")
            listOfNetworkErrorAdapter.toJson(writer, value_.errors)
            endObject()
        }
    }
}

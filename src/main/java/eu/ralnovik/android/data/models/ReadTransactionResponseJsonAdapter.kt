/*
 * Converts ReadTransactionResponse to and from a JSON object with a single errors key, handing the
 * list to a Moshi adapter for List<NetworkError>. fromJson uses one mask bit to record whether the
 * key appeared. It then calls either the direct constructor or a cached reflective one that
 * applies the Kotlin default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ReadTransactionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReadTransactionResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("errors")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter<List<NetworkError>?>(Types.newParameterizedType(List::class.java,
            NetworkError::class.java),
            emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<ReadTransactionResponse>? = null

    override fun toString(): String {
        return StringBuilder(45).apply {
            append("GeneratedJsonAdapter")
            append("(ReadTransactionResponse)")
        }.toString()
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    override fun fromJson(reader: JsonReader): ReadTransactionResponse {
        var errors: List<NetworkError>? = null
        // A set bit means the matching constructor parameter falls back to its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Both an explicit null and an absent key leave errors null; only the absent key takes
            // the default path.
            when (reader.selectName(options)) {
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 0 of -1 gives -2, so this branch means the errors key was present, even if
        // its value was null.
        if (mask0 == -2) {
            return ReadTransactionResponse(errors)
        } else {
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                localConstructorRef =
                        ReadTransactionResponse::class.java.getDeclaredConstructor(List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            // With mask -1 the constructor sets errors to its default null, which matches the
            // local value anyway.
            return localConstructorRef.newInstance(errors, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReadTransactionResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("errors")
        // A null list is passed to the writer as a null value. Whether the errors name and that
        // null appear in the output depends on the writer's serializeNulls setting.
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

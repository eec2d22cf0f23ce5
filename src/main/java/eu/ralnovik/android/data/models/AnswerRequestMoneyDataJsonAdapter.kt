/*
 * Converts AnswerRequestMoneyData to and from a JSON object whose only key is errors. fromJson
 * reads the list through a List<NetworkError> adapter and notes in a bitmask whether the key
 * appeared. It then picks either the primary constructor or the cached default-arguments
 * constructor. toJson writes the single key back.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class AnswerRequestMoneyDataJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerRequestMoneyData>() {

    private val options = JsonReader.Options.of("errors")

    /**
     * Conversion of each element is delegated to whatever adapter the Moshi instance supplies for
     * NetworkError.
     */
    private val nullableListOfNetworkErrorAdapter = moshi.adapter<List<NetworkError>?>(
        Types.newParameterizedType(List::class.java, NetworkError::class.java),
        emptySet(),
        "errors"
    )

    @Volatile
    private var constructorRef: Constructor<AnswerRequestMoneyData>? = null

    override fun toString() = buildString(44) {
        append("GeneratedJsonAdapter(").append("AnswerRequestMoneyData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AnswerRequestMoneyData {
        var errors: List<NetworkError>? = null
        // Bit 0 stays set while errors is absent. Both {} and {"errors": null} end with a null
        // list: the first through the declared default, the second because an explicit null clears
        // the bit and passes null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The defaulted errors were present, so the primary constructor can be used.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return AnswerRequestMoneyData(
                errors = errors
            )
        } else {
            // The lookup happens once per adapter instance and is reused for every later object
            // that omits errors.
            val localConstructor: Constructor<AnswerRequestMoneyData> = this.constructorRef ?:
                AnswerRequestMoneyData::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                errors,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnswerRequestMoneyData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null list is written as null or omitted depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)

        writer.endObject()
    }
}

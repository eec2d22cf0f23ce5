/*
 * Converts RejectMoneyRequestResponse to and from a JSON object whose only known key is
 * "rejectMoneyRequest", handing the nested value to an AnswerRequestMoneyData adapter from the
 * given Moshi. fromJson skips unknown keys and tracks in mask0 whether the key appeared. It then
 * picks the primary constructor, or a cached reflective one that applies the property's default.
 * toJson throws on a null value and otherwise writes the single key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RejectMoneyRequestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RejectMoneyRequestResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("rejectMoneyRequest")

    private val nullableAnswerRequestMoneyDataAdapter: JsonAdapter<AnswerRequestMoneyData?> =
        moshi.adapter(AnswerRequestMoneyData::class.java, emptySet(), "rejectMoneyRequest")

    @Volatile
    private var constructorRef: Constructor<RejectMoneyRequestResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(RejectMoneyRequestResponse)"

    override fun fromJson(reader: JsonReader): RejectMoneyRequestResponse {
        reader.beginObject()

        var rejectMoneyRequest: AnswerRequestMoneyData? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rejectMoneyRequest = nullableAnswerRequestMoneyDataAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2, so -2 means the key was read, even when its
                    // value was JSON null.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            RejectMoneyRequestResponse(
                rejectMoneyRequest = rejectMoneyRequest
            )
        } else {
            // Properties left unset fall back to their defaults via the synthetic constructor.
            val localConstructor = constructorRef ?: RejectMoneyRequestResponse::class.java.getDeclaredConstructor(
                AnswerRequestMoneyData::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // This branch is reached only when the key was absent. mask0 is still -1, so bit 0 is
            // set and the parameter takes its declared default of null.
            localConstructor.newInstance(
                rejectMoneyRequest,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RejectMoneyRequestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("rejectMoneyRequest")
        nullableAnswerRequestMoneyDataAdapter.toJson(writer, value_.rejectMoneyRequest)
        writer.endObject()
    }
}

/*
 * Converts MoneyRequestResponse to and from JSON with Moshi. fromJson walks the object's keys and
 * hands the requestMoney value to a nested RequestMoneyData adapter. It skips keys it does not
 * know and records in a bit mask which fields were seen. It then builds the result with either the
 * plain constructor or, through reflection, the default-arguments constructor. toJson writes the
 * one key back through the same nested adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MoneyRequestResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MoneyRequestResponse>() {
    /**
     * selectName returns this list's index, so 0 means requestMoney; the when branches in fromJson
     * rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestMoney")

    private val nullableRequestMoneyDataAdapter: JsonAdapter<RequestMoneyData?> =
        moshi.adapter<RequestMoneyData?>(RequestMoneyData::class.java, emptySet(), "requestMoney")

    @Volatile
    private var constructorRef: Constructor<MoneyRequestResponse>? = null

    /**
     * The capacity is the exact length of the result: 21 + 20 + 1 = 42 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MoneyRequestResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MoneyRequestResponse {
        var localRequestMoneyData: RequestMoneyData? = null
        reader.beginObject()
        // Starts with every bit set (-1). Reading requestMoney clears bit 0, which gives -2.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A -1 result means the key is not in options, so its name and whole value are
                    // dropped and extra fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If the key repeats, the later value overwrites the earlier one and the bit
                    // stays cleared.
                    localRequestMoneyData = nullableRequestMoneyDataAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit marks a field read from the JSON; otherwise the default-arguments constructor fills it in
        return if (mask == -2) {
            MoneyRequestResponse(localRequestMoneyData)
        } else {
            val localConstructor: Constructor<MoneyRequestResponse> = this.constructorRef
                ?: MoneyRequestResponse::class.java.getDeclaredConstructor(
                    RequestMoneyData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(localRequestMoneyData, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MoneyRequestResponse?) {
        if (value_ == null) {
            // Null input is rejected here, not written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always emitted. When requestMoney is null, the writer's serializeNulls
        // setting decides whether the pair appears in the output.
        writer.name("requestMoney")
        nullableRequestMoneyDataAdapter.toJson(writer, value_.requestMoney)
        writer.endObject()
    }
}

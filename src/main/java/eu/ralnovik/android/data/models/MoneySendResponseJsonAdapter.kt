/*
 * Converts MoneySendResponse to and from JSON with Moshi. fromJson reads the sendMoney key through
 * a nested SendMoneyData adapter, skips all other keys, and tracks in a bit mask whether the key
 * was present. It then picks the plain constructor or the cached, reflectively found
 * default-arguments constructor. toJson writes the single key back through the same nested
 * adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MoneySendResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MoneySendResponse>() {
    /**
     * Index 0 of this list is the only branch fromJson handles besides unknown keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sendMoney")

    private val nullableSendMoneyDataAdapter: JsonAdapter<SendMoneyData?> =
        moshi.adapter<SendMoneyData?>(SendMoneyData::class.java, emptySet(), "sendMoney")

    /**
     * Filled on first use when sendMoney is missing. Concurrent first calls only repeat the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MoneySendResponse>? = null

    /**
     * The capacity matches the result exactly: 21 + 17 + 1 = 39 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MoneySendResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MoneySendResponse {

        var localSendMoneyData: SendMoneyData? = null
        reader.beginObject()
        // -1 has every bit set. Reading sendMoney clears bit 0 and gives -2, which selects the
        // direct constructor.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated sendMoney key keeps only the last value.
                    localSendMoneyData = nullableSendMoneyDataAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit marks a field read from the JSON; otherwise the default-arguments constructor fills it in
        return if (mask == -2) {
            MoneySendResponse(localSendMoneyData)
        } else {
            val localConstructor: Constructor<MoneySendResponse> = this.constructorRef
                ?: MoneySendResponse::class.java.getDeclaredConstructor(
                    SendMoneyData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(localSendMoneyData, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MoneySendResponse?) {
        if (value_ == null) {
            // Callers that need to write null must use a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written, and a null value is left to the writer's serializeNulls
        // setting.
        writer.name("sendMoney")
        nullableSendMoneyDataAdapter.toJson(writer, value_.sendMoney)
        writer.endObject()
    }
}

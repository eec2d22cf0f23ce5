/*
 * Maps AskRecurringPaymentResponse to a JSON object with the single key askRecurringPayment and
 * passes the nested object to the AskRecurringPaymentData adapter obtained from Moshi. fromJson
 * records in a bit mask whether that key is present. It then chooses between the ordinary
 * constructor and a cached reflective one that applies defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AskRecurringPaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AskRecurringPaymentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("askRecurringPayment")

    private val nullableAskRecurringPaymentDataAdapter: JsonAdapter<AskRecurringPaymentData?> =
        moshi.adapter(AskRecurringPaymentData::class.java, emptySet(), "askRecurringPayment")

    @Volatile
    private var constructorRef: Constructor<AskRecurringPaymentResponse>? = null

    /**
     * 49 is 21 prefix characters, plus 27 for AskRecurringPaymentResponse, plus 1 for the closing
     * parenthesis.
     */
    override fun toString() = buildString(49) {
        append("GeneratedJsonAdapter(").append("AskRecurringPaymentResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AskRecurringPaymentResponse {
        reader.beginObject()
        var mask = -1
        var askRecurringPayment: AskRecurringPaymentData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here still clears bit 0, so the primary constructor runs with a
                    // null value.
                    askRecurringPayment = nullableAskRecurringPaymentDataAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2, which is the inverse of 1, means bit 0 was cleared: the key was read and no default
        // is needed.
        if (mask == 1.inv()) {
            return AskRecurringPaymentResponse(askRecurringPayment)
        }
        // Properties missing from the JSON take their defaults through the synthetic constructor.
        val localConstructor: Constructor<AskRecurringPaymentResponse> =
            this.constructorRef ?: AskRecurringPaymentResponse::class.java.getDeclaredConstructor(
                AskRecurringPaymentData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(askRecurringPayment, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AskRecurringPaymentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is written for every value. If the property is null, whether the pair appears
        // depends on the writer's serializeNulls setting.
        writer.name("askRecurringPayment")
        nullableAskRecurringPaymentDataAdapter.toJson(writer, value_.askRecurringPayment)
        writer.endObject()
    }
}

/*
 * Reads and writes CheckRecurringPaymentTopupAuthorizedResponse as a JSON object with one optional
 * key, and hands the nested value to the RecurringPayment adapter Moshi supplies. fromJson records
 * in a bit mask whether the key appeared. It then builds the object either directly or through the
 * data class's synthetic defaults constructor, whose reflective lookup is cached in
 * constructorRef.
 */
package eu.ralnovik.android.topup.timer.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.RecurringPayment
import java.lang.reflect.Constructor

class CheckRecurringPaymentTopupAuthorizedResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<CheckRecurringPaymentTopupAuthorizedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recurringPaymentTopup")

    private val recurringPaymentTopupAdapter: JsonAdapter<RecurringPayment?> =
            moshi.adapter<RecurringPayment?>(RecurringPayment::class.java, emptySet(),
                    "recurringPaymentTopup")

    @Volatile
    private var constructorRef: Constructor<CheckRecurringPaymentTopupAuthorizedResponse>? = null

    override fun toString(): String = buildString(66) {
            append("GeneratedJsonAdapter(").append("CheckRecurringPaymentTopupAuthorizedResponse").append(')') }

    override fun fromJson(reader: JsonReader): CheckRecurringPaymentTopupAuthorizedResponse {
        var recurringPaymentTopup: RecurringPayment? = null
        // A set bit 0 means the key was not seen, so the constructor should apply the default; -1
        // starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    recurringPaymentTopup = recurringPaymentTopupAdapter.fromJson(reader)
                    // Clearing bit 0 marks the key as read even when its JSON value is null,
                    // turning -1 into -2.
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -2 as an Int, so only a parse that read the key reaches the direct call.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CheckRecurringPaymentTopupAuthorizedResponse(
                    recurringPaymentTopup = recurringPaymentTopup
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CheckRecurringPaymentTopupAuthorizedResponse> =
                    this.constructorRef ?:
                    CheckRecurringPaymentTopupAuthorizedResponse::class.java.getDeclaredConstructor(
                    RecurringPayment::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With mask -1 the defaults constructor ignores the null passed for the property and
            // uses the declared default; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    recurringPaymentTopup, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: CheckRecurringPaymentTopupAuthorizedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recurringPaymentTopup")
        recurringPaymentTopupAdapter.toJson(writer, value_.recurringPaymentTopup)
        writer.endObject()
    }
}

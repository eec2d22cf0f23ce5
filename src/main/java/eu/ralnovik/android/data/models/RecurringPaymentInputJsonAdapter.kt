/*
 * Reads and writes RecurringPaymentInput as a JSON object keyed value, topupCardId, childId and
 * rule. fromJson collects each recognised key into a local and records in a bitmask which ones
 * appeared. It then calls the primary constructor when all four were present, or else the Kotlin
 * defaults constructor so absent properties take their declared defaults. toJson writes the
 * properties back in the same key order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecurringPaymentInputJsonAdapter(moshi: Moshi) : JsonAdapter<RecurringPaymentInput>() {
    /**
     * selectName returns a matched key's position in this list, which the when branches in
     * fromJson rely on: 0 value, 1 topupCardId, 2 childId, 3 rule; an unknown key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "topupCardId", "childId", "rule")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "value")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "topupCardId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "childId")
    @Volatile
    private var constructorRef: Constructor<RecurringPaymentInput>? = null

    override fun toString(): kotlin.String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("RecurringPaymentInput")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RecurringPaymentInput {
        var value__ = 0.0
        var topupCardId: String? = null
        var childId: String? = null
        var rule: String? = null
        // Starts with all bits set; reading a key clears its bit (value 0x1, topupCardId 0x2,
        // childId 0x4, rule 0x8), so a bit still set later means that property was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value__Set = doubleAdapter.fromJson(reader)
                    // An explicit JSON null for value, childId or rule throws, while a null
                    // topupCardId is accepted.
                    value__ = value__Set ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    topupCardId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    val childIdSet = stringAdapter.fromJson(reader)
                    childId = childIdSet ?: throw Util.unexpectedNull("childId", "childId", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    val ruleSet = stringAdapter.fromJson(reader)
                    rule = ruleSet ?: throw Util.unexpectedNull("rule", "rule", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Example: with all four keys the low four bits are cleared, giving 0xFFFFFFF0; with only
        // value and childId, bits 0x2 and 0x8 stay set, the mask is 0xFFFFFFFA, and the defaults
        // path yields topupCardId null and rule empty.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RecurringPaymentInput(
                value = value__,
                topupCardId = topupCardId,
                childId = childId as String,
                rule = rule as String
            )
        }
        // Reflectively invoke the synthetic defaults constructor so that unset properties take their defaults
        val localConstructor: Constructor<RecurringPaymentInput> = this.constructorRef ?:
                RecurringPaymentInput::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Placeholders passed for absent properties, such as 0.0 or null, are ignored by that
        // constructor because their mask bits are set; the trailing null fills the marker
        // parameter.
        val instance = localConstructor.newInstance(
            value__,
            topupCardId,
            childId,
            rule,
            mask0,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: RecurringPaymentInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("topupCardId")
        nullableStringAdapter.toJson(writer, value_.topupCardId)
        writer.name("childId")
        stringAdapter.toJson(writer, value_.childId)
        writer.name("rule")
        stringAdapter.toJson(writer, value_.rule)
        writer.endObject()
    }
}

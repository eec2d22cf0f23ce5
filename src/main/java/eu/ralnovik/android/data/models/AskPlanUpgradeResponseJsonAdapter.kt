/*
 * Converts AskPlanUpgradeResponse to and from a JSON object with one key, askPlanUpgrade, and
 * hands the nested value to the Moshi adapter for AskPlanUpgradeResponseData. fromJson records in
 * a bit mask whether that key appeared. It then uses either the plain constructor or the
 * reflective defaults constructor, which it caches in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AskPlanUpgradeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AskPlanUpgradeResponse>() {
    /**
     * selectName returns 0 for this one name and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("askPlanUpgrade")

    private val nullableAskPlanUpgradeResponseDataAdapter: JsonAdapter<AskPlanUpgradeResponseData?> =
        moshi.adapter(AskPlanUpgradeResponseData::class.java, emptySet(), "askPlanUpgrade")

    @Volatile
    private var constructorRef: Constructor<AskPlanUpgradeResponse>? = null

    /**
     * A capacity of 44 fits the text exactly: 21 characters for the prefix, 22 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(44) {
        append("GeneratedJsonAdapter(").append("AskPlanUpgradeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AskPlanUpgradeResponse {
        reader.beginObject()
        // All bits start set, and bit 0 is cleared once the key is read, so a present key gives -2
        // even when its value is JSON null.
        var mask = -1
        var askPlanUpgrade: AskPlanUpgradeResponseData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    askPlanUpgrade = nullableAskPlanUpgradeResponseDataAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask == 1.inv()) {
            return AskPlanUpgradeResponse(askPlanUpgrade)
        }
        // Properties missing from the JSON take their defaults through the synthetic constructor.
        val localConstructor: Constructor<AskPlanUpgradeResponse> =
            this.constructorRef ?: AskPlanUpgradeResponse::class.java.getDeclaredConstructor(
                AskPlanUpgradeResponseData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(askPlanUpgrade, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AskPlanUpgradeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("askPlanUpgrade")
        nullableAskPlanUpgradeResponseDataAdapter.toJson(writer, value_.askPlanUpgrade)
        writer.endObject()
    }
}

/*
 * Converts the one-field JSON object for Me.Family.Money, {"value": number}, to and from its
 * Kotlin class, reading the number through Moshi's Double adapter. Unlike the Family adapter it
 * uses no mask or reflection: value is required, so Money is always built with a direct
 * constructor call.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.OffboardingInfos.Me
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OffboardingPayload_OffboardingInfos_Me_Family_MoneyJsonAdapter(moshi: Moshi) :
    JsonAdapter<Me.Family.Money>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "value")

    override fun toString(): String =
        StringBuilder(73).apply {
            append("GeneratedJsonAdapter(").append(
                "OffboardingPayload.OffboardingInfos.Me.Family.Money"
            )
            append(')')
        }.toString()

    public override fun fromJson(reader: JsonReader): Me.Family.Money {
        // Stays null until "value" is read, so null after the loop means the name never appeared.
        var value_: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here fails with unexpectedNull. A repeated "value" name simply
                // overwrites the earlier one.
                0 -> value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader
                )
            }
        }
        reader.endObject()

        // A missing "value" fails with missingProperty. Unknown names were skipped and do not
        // count.
        return Me.Family.Money(
            value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Me.Family.Money?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Always writes exactly one name, value.
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}

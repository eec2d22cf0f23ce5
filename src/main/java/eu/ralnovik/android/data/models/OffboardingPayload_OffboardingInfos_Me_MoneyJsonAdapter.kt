/*
 * Converts the JSON object for Me.Money, which holds a single numeric "value", to and from its
 * Kotlin class through Moshi's Double adapter. Since the one field is required, the result comes
 * from a plain constructor call, without the mask and reflection the Me adapter needs.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.OffboardingInfos.Me
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OffboardingPayload_OffboardingInfos_Me_MoneyJsonAdapter(moshi: Moshi) :
    JsonAdapter<Me.Money>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "value")

    override fun toString(): String =
        StringBuilder(66).apply {
            append("GeneratedJsonAdapter(").append(
                "OffboardingPayload.OffboardingInfos.Me.Money"
            )
            append(')')
        }.toString()

    public override fun fromJson(reader: JsonReader): Me.Money {
        // null here after the loop means "value" was absent.
        var value_: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null JSON value fails with unexpectedNull. If the name occurs twice, the last
                // value wins.
                0 -> value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader
                )
            }
        }
        reader.endObject()

        // An absent value fails with missingProperty instead of producing a Money with a default.
        return Me.Money(
            value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Me.Money?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes the object as just {"value": number}.
        writer.beginObject()
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}

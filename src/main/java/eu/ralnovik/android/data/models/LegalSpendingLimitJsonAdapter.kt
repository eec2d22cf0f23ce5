/*
 * Converts LegalSpendingLimit to and from a JSON object with four required Money properties, all
 * handled by one Money adapter. fromJson collects the values by key and skips unknown keys. It
 * builds the object only if every property was present. toJson writes the four properties in a
 * fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegalSpendingLimitJsonAdapter(moshi: Moshi) : JsonAdapter<LegalSpendingLimit>() {
    private val options = JsonReader.Options.of(
        "monthlyPos",
        "weeklyPos",
        "weeklyAtm",
        "monthlyAtm"
    )

    /**
     * All four properties have the same type, so one Money adapter serves them all.
     */
    private val moneyAdapter: JsonAdapter<Money> =
        moshi.adapter(Money::class.java, emptySet(), "monthlyPos")

    override fun toString(): String =
        "GeneratedJsonAdapter(LegalSpendingLimit)"

    override fun fromJson(reader: JsonReader): LegalSpendingLimit {
        reader.beginObject()
        var monthlyPos: Money? = null
        var weeklyPos: Money? = null
        var weeklyAtm: Money? = null
        var monthlyAtm: Money? = null

        while (reader.hasNext()) {
            // An explicit JSON null for any limit throws unexpectedNull straight away. If a key
            // repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> monthlyPos = moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("monthlyPos", "monthlyPos", reader)
                1 -> weeklyPos = moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("weeklyPos", "weeklyPos", reader)
                2 -> weeklyAtm = moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("weeklyAtm", "weeklyAtm", reader)
                3 -> monthlyAtm = moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("monthlyAtm", "monthlyAtm", reader)
            }
        }
        reader.endObject()

        // No property has a default, so there is no mask. A key that never appeared leaves its
        // variable null and throws missingProperty. The checks run in declaration order after the
        // object is closed.
        return LegalSpendingLimit(
            monthlyPos = monthlyPos ?: throw Util.missingProperty("monthlyPos", "monthlyPos", reader),
            weeklyPos = weeklyPos ?: throw Util.missingProperty("weeklyPos", "weeklyPos", reader),
            weeklyAtm = weeklyAtm ?: throw Util.missingProperty("weeklyAtm", "weeklyAtm", reader),
            monthlyAtm = monthlyAtm ?: throw Util.missingProperty("monthlyAtm", "monthlyAtm", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegalSpendingLimit?) {
        // A null value throws instead of being written as JSON null; wrap the adapter with
        // nullSafe() to allow it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("monthlyPos"); moneyAdapter.toJson(writer, value_.monthlyPos)
        writer.name("weeklyPos");  moneyAdapter.toJson(writer, value_.weeklyPos)
        writer.name("weeklyAtm");  moneyAdapter.toJson(writer, value_.weeklyAtm)
        writer.name("monthlyAtm"); moneyAdapter.toJson(writer, value_.monthlyAtm)

        writer.endObject()
    }
}

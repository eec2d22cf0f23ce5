/*
 * Converts ReferralData to and from JSON, handing the nested "referral" object to a Moshi adapter
 * for Referral. Reading skips unknown names and requires "referral". An explicit null and an
 * absent key each throw, with different errors. Writing emits only that one name.
 */
package eu.ralnovik.android.referral.teen.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReferralDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("referral")

    private val referralAdapter: JsonAdapter<Referral> = moshi.adapter(Referral::class.java, emptySet(), "referral")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ReferralData").append(')')
    }

    override fun fromJson(reader: JsonReader): ReferralData {
        var referral: Referral? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A later duplicate "referral" key overwrites the value from an earlier one.
                0 -> referral = referralAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referral", "referral", reader)
            }
        }
        reader.endObject()
        // An absent key fails here with a missing-property error, because the field has no
        // default.
        return ReferralData(
            referral = referral ?: throw Util.missingProperty("referral", "referral", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReferralData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("referral")
        referralAdapter.toJson(writer, value_.referral)

        writer.endObject()
    }
}

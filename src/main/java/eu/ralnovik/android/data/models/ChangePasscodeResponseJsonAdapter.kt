/*
 * Reads and writes ChangePasscodeResponse as a JSON object with one required key, changePasscode,
 * and hands the inner value to the ChangePasscode adapter that Moshi supplies. fromJson walks the
 * keys against a prebuilt Options table and skips unknown ones. It throws if the key is missing or
 * null. toJson rejects a null value and always writes the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePasscodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePasscodeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("changePasscode")

    private val changePasscodeAdapter: JsonAdapter<ChangePasscode> = moshi.adapter<ChangePasscode>(ChangePasscode::class.java, emptySet(), "changePasscode")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChangePasscodeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangePasscodeResponse {
        reader.beginObject()
        var changePasscode: ChangePasscode? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, which is 0 for changePasscode, or -1
            // for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    changePasscode = changePasscodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changePasscode", "changePasscode", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves changePasscode null, so this throws only after the whole object has
        // been consumed.
        return ChangePasscodeResponse(changePasscode ?: throw Util.missingProperty("changePasscode", "changePasscode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ChangePasscodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changePasscode")
        changePasscodeAdapter.toJson(writer, value_.changePasscode)
        writer.endObject()
    }
}

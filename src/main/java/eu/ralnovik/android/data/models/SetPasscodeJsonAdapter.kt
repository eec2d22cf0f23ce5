/*
 * Reads and writes SetPasscode as a JSON object holding one required, non-null "passcode" string,
 * and skips any other keys on input.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetPasscodeJsonAdapter(moshi: Moshi) : JsonAdapter<SetPasscode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("passcode")

    /**
     * Looked up once per adapter from the supplied Moshi and reused for every read and write.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "passcode")

    public override fun toString(): String =
        "GeneratedJsonAdapter(SetPasscode)"

    override fun fromJson(reader: JsonReader): SetPasscode {
        reader.beginObject()
        var passcode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); }
                0 -> {
                    // A JSON null here is rejected at once. A repeated "passcode" key overwrites
                    // the earlier value.
                    passcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passcode", "passcode", reader)
                }
            }
        }
        reader.endObject()
        // Still null after the loop means the key never appeared, so missingProperty reports that
        // instead of building an object.
        return SetPasscode(passcode ?: throw Util.missingProperty("passcode", "passcode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SetPasscode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passcode")
        stringAdapter.toJson(writer, value_.passcode)
        writer.endObject()
    }
}

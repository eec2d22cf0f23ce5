/*
 * Maps SetPasscodeResponse to a JSON object whose only recognised key, "setPasscode", holds a
 * PasscodeResponse handled by Moshi's adapter for that type. fromJson skips unknown keys and
 * requires the key to be present and non-null. toJson writes that single key back.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetPasscodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetPasscodeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("setPasscode")

    /**
     * Nested parsing and writing go to whatever adapter Moshi resolves for PasscodeResponse.
     */
    private val passcodeResponseAdapter: JsonAdapter<PasscodeResponse> =
        moshi.adapter(PasscodeResponse::class.java, emptySet(), "setPasscode")

    public override fun toString(): String =
        "GeneratedJsonAdapter(SetPasscodeResponse)"

    override fun fromJson(reader: JsonReader): SetPasscodeResponse {
        reader.beginObject()
        var setPasscode: PasscodeResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); }
                0 -> {
                    // Null is rejected here, separately from absence, so the error tells the two
                    // cases apart.
                    setPasscode = passcodeResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setPasscode", "setPasscode", reader)
                }
            }
        }
        reader.endObject()
        // This is null only when "setPasscode" never appeared.
        return SetPasscodeResponse(setPasscode ?: throw Util.missingProperty("setPasscode", "setPasscode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SetPasscodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setPasscode")
        passcodeResponseAdapter.toJson(writer, value_.setPasscode)
        writer.endObject()
    }
}

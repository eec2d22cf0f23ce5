/*
 * Reads and writes an UpdateHomeAddressResponse as a JSON object with one required key,
 * updateHomeAddress, whose value goes through the UserResponse adapter taken from Moshi at
 * construction. fromJson walks the keys, keeps the last updateHomeAddress value, skips any other
 * key and then builds the response. toJson writes that single key back.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateHomeAddressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateHomeAddressResponse>() {

    /**
     * With Options, selectName returns 0 for updateHomeAddress and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("updateHomeAddress")

    private val userResponseAdapter: JsonAdapter<UserResponse> = moshi.adapter(UserResponse::class.java, emptySet(), "updateHomeAddress")

    /**
     * The capacity 47 is the exact text length: 21 characters of prefix, 25 of type name and 1
     * bracket.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("UpdateHomeAddressResponse").append(')') }

    override fun fromJson(reader: JsonReader): UpdateHomeAddressResponse {
        reader.beginObject()

        var updateHomeAddress: UserResponse? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    updateHomeAddress = userResponseAdapter.fromJson(reader)
                    // A JSON null for the key fails here at once, while an absent key is caught
                    // only after the loop.
                    updateHomeAddress ?: throw Util.unexpectedNull("updateHomeAddress", "updateHomeAddress", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return UpdateHomeAddressResponse(
            updateHomeAddress
                    ?: throw Util.missingProperty("updateHomeAddress", "updateHomeAddress", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateHomeAddressResponse?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("updateHomeAddress")
        userResponseAdapter.toJson(writer, value.updateHomeAddress)
        writer.endObject()
    }
}

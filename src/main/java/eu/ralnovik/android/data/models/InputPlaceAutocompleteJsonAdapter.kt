/*
 * Converts InputPlaceAutocomplete to and from a JSON object whose address is a string and whose
 * city is a boolean. fromJson matches each name against options, decodes known values with the
 * matching adapter and skips the rest. It then requires both fields: an explicit null or an absent
 * key throws JsonDataException. toJson writes address and then city, and rejects a null value.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InputPlaceAutocompleteJsonAdapter(moshi: Moshi) : JsonAdapter<InputPlaceAutocomplete>() {
    private val options: JsonReader.Options = JsonReader.Options.of("address", "city")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "address")
    /**
     * Obtained from Moshi with the Boolean class, so a JSON value other than true or false fails
     * inside this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "city")

    override fun toString(): String {
        return "GeneratedJsonAdapter(InputPlaceAutocomplete)"
    }

    override fun fromJson(reader: JsonReader): InputPlaceAutocomplete {
        reader.beginObject()
        var address: String? = null
        // Nullable so that null can mean "not seen yet" until the final checks.
        var city: Boolean? = null
        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            if (selected != -1) {
                if (selected != 0) {
                    if (selected != 1) {
                        continue
                    }
                    city = booleanAdapter.fromJson(reader)
                    // A literal null for city is rejected here, before the loop moves on to later
                    // names.
                    if (city == null) {
                        val exception: JsonDataException = Util.unexpectedNull("city", "city", reader)
                        throw exception
                    }
                    continue
                }
                address = stringAdapter.fromJson(reader)
                if (address == null) {
                    val exception: JsonDataException = Util.unexpectedNull("address", "address", reader)
                    throw exception
                }
                continue
            }
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        if (address == null) {
            val exception: JsonDataException = Util.missingProperty("address", "address", reader)
            throw exception
        }
        // For example, {"address":"x"} passes the address check and fails here because city never
        // appeared.
        if (city == null) {
            val exception: JsonDataException = Util.missingProperty("city", "city", reader)
            throw exception
        }
        return InputPlaceAutocomplete(address, city)
    }

    override fun toJson(writer: JsonWriter, value: InputPlaceAutocomplete?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("city")
        booleanAdapter.toJson(writer, value.city)
        writer.endObject()
    }
}

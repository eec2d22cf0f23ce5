/*
 * Converts WeakPinCodesJson to and from a JSON object whose single key is weakCodes, and hands the
 * array to a List<String> adapter resolved from Moshi. Reading keeps the last weakCodes value seen
 * and skips other keys. It fails if the key is absent or null. Writing emits only that key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WeakPinCodesJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeakPinCodesJson>() {
    /**
     * Index 0 is the only name recognised; every other key goes to the -1 branch and is discarded.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weakCodes")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "weakCodes")

    /**
     * 38 is the exact result length: 21 for the prefix, 16 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WeakPinCodesJson").append(')')
    }

    override fun fromJson(reader: JsonReader): WeakPinCodesJson {
        var weakCodes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }

                    // An empty array is accepted as an empty list; a JSON null throws here, while
                    // an absent key is caught after endObject.
                    0 -> weakCodes =
                                listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weakCodes", "weakCodes",
                        reader)
                }
        }
        reader.endObject()
        return WeakPinCodesJson(
                    weakCodes = weakCodes ?: throw Util.missingProperty("weakCodes", "weakCodes",
                            reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: WeakPinCodesJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("weakCodes")
        listOfStringAdapter.toJson(writer, value_.weakCodes)

        writer.endObject()
    }
}

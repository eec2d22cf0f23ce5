/*
 * Converts InputCard to and from a JSON object with the required keys cardId and attributes.
 * fromJson reads names in any order and matches them against options. It decodes each value with
 * the string or map adapter and skips anything else. A JSON null or a missing key for either field
 * throws JsonDataException. toJson writes both keys in a fixed order and rejects a null card.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class InputCardJsonAdapter(moshi: Moshi) : JsonAdapter<InputCard>() {
    /**
     * selectName returns the index here: 0 for cardId, 1 for attributes, and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardId", "attributes")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cardId")
    /**
     * Map values use the boxed Boolean type, since a generic map cannot hold primitive booleans.
     */
    private val mapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Boolean::class.javaObjectType), emptySet(), "attributes")

    override fun toString(): String {
        return "GeneratedJsonAdapter(InputCard)"
    }

    override fun fromJson(reader: JsonReader): InputCard {
        reader.beginObject()
        var cardId: String? = null
        var attributes: Map<String, Boolean>? = null
        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            if (selected != -1) {
                if (selected != 0) {
                    if (selected != 1) {
                        continue
                    }
                    attributes = mapOfStringBooleanAdapter.fromJson(reader)
                    // An explicit null value fails at once and reports the reader's path, rather
                    // than leaving the field unset.
                    if (attributes == null) {
                        val exception: JsonDataException = Util.unexpectedNull("attributes", "attributes", reader)
                        throw exception
                    }
                    continue
                }
                cardId = stringAdapter.fromJson(reader)
                if (cardId == null) {
                    val exception: JsonDataException = Util.unexpectedNull("cardId", "cardId", reader)
                    throw exception
                }
                continue
            }
            // Unknown names are consumed together with their whole value, so nested objects do not
            // upset the loop.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        // This is checked only after the whole object is read, so {"attributes":{}} fails here and
        // names cardId.
        if (cardId == null) {
            val exception: JsonDataException = Util.missingProperty("cardId", "cardId", reader)
            throw exception
        }
        if (attributes == null) {
            val exception: JsonDataException = Util.missingProperty("attributes", "attributes", reader)
            throw exception
        }
        return InputCard(cardId, attributes)
    }

    override fun toJson(writer: JsonWriter, value: InputCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value.cardId)
        writer.name("attributes")
        mapOfStringBooleanAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}

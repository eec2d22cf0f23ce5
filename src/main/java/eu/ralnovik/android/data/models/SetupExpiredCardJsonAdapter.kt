/*
 * Converts between JSON objects with "card" and "errors" keys and SetupExpiredCard. Nested values
 * go to a Card adapter and a List<NetworkError> adapter from Moshi. While fromJson reads, it
 * clears one bit of mask0 for each key it sees. A full set of keys uses the direct constructor.
 * Otherwise the cached reflective constructor receives the mask so that absent fields get their
 * declared defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SetupExpiredCardJsonAdapter(moshi: Moshi) : JsonAdapter<SetupExpiredCard>() {

    /**
     * selectName yields 0 for "card", 1 for "errors" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card", "errors")

    private val nullableCardAdapter: JsonAdapter<Card?> =
        moshi.adapter(Card::class.java, emptySet(), "card")

    /**
     * Built from a parameterized type, so the element type NetworkError reaches Moshi and each
     * list entry is read as that class.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(),
            "errors")

    @Volatile
    private var constructorRef: Constructor<SetupExpiredCard>? = null

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("SetupExpiredCard").append(')')
        }

    override fun fromJson(reader: JsonReader): SetupExpiredCard {
        reader.beginObject()
        // Set bits tell the synthetic constructor which parameters take their defaults
        var mask0 = -1
        var card: Card? = null
        var errors: List<NetworkError>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    card = nullableCardAdapter.fromJson(reader)
                    // Clears bit 0 to record that card was present, even if its value was null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    // Clears bit 1 for errors; a repeated key clears it again and keeps the last
                    // value.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared, so both keys were seen and no defaults
        // are needed.
        return if (mask0 == 0xfffffffc.toInt()) {
            SetupExpiredCard(
                card = card,
                errors = errors
            )
        } else {
            // Example: {"card":{}} leaves mask0 at 0xfffffffe with bit 1 set, so errors takes its
            // default emptyList(). By contrast, "errors":null would have produced null.
            val localConstructor: Constructor<SetupExpiredCard> = this.constructorRef ?:
            SetupExpiredCard::class.java.getDeclaredConstructor(Card::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                /* card = */ card,
                /* errors = */ errors,
                /* mask = */ mask0,
                /* marker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SetupExpiredCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card")
        nullableCardAdapter.toJson(writer, value.card)
        writer.name("errors")
        // Both names are always written, including a null or empty errors list.
        nullableListOfNetworkErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}

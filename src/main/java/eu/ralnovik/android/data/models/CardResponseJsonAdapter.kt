/*
 * Reads and writes the object that wraps a card and a list of errors. The card is handed to the
 * Card adapter and the errors to a list adapter built from the Moshi instance. Each key read
 * clears one mask bit. A read that sees both keys calls the constructor directly, and a partial
 * read goes through a cached reflective constructor so missing keys keep their defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

@Suppress("unused")
class CardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CardResponse>() {

    /**
     * Index 0 is card and index 1 is errors, matching mask bits 0 and 1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "card",
            "errors",
        )

    private val nullableCardAdapter: JsonAdapter<Card?> =
        moshi.adapter(Card::class.java, emptySet(), "card")

    /**
     * The List<NetworkError> type is built at runtime so Moshi can pick an element adapter for
     * NetworkError.
     */
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<CardResponse>? = null

    override fun toString(): String {
        // 34 is the exact length: 21 prefix characters, 12 for CardResponse and 1 for the closing
        // parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("CardResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CardResponse {
        var localCard: Card? = null
        var localErrors: List<NetworkError>? = null
        // -1 has every bit set; reading card clears bit 0 and errors clears bit 1, so an object
        // with both keys ends at 0xFFFFFFFC.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localCard = nullableCardAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    localErrors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Example: a body with only errors ends with mask0 = 0xFFFFFFFE, so bit 0 is still set and
        // the else branch lets card take its default of null.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            CardResponse(
                card = localCard,
                errors = localErrors,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
                this.constructorRef ?:
                    CardResponse::class.java.getDeclaredConstructor(
                        Card::class.java,
                        List::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The mask tells the constructor which of the two parameters to replace with defaults,
            // and the final null fills the marker parameter.
            constructorRef.newInstance(
                localCard,
                localErrors,
                mask0,
                null
            )
        }
    }

    /**
     * Both keys are always named; null values follow the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: CardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card")
        nullableCardAdapter.toJson(writer, value_.card)

        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)

        writer.endObject()
    }

}

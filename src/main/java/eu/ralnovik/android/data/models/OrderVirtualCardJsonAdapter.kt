/*
 * Reads and writes OrderVirtualCard JSON using Moshi adapters for the card and errors fields,
 * which are obtained once when this adapter is built. fromJson walks the object's keys and records
 * in a bit mask which known fields appeared. It then calls either the primary constructor or a
 * cached constructor that fills in defaults. toJson writes both keys on every call, including null
 * values.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderVirtualCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderVirtualCard>() {
    /**
     * Index order matches the when branches in fromJson: 0 is card, 1 is errors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card", "errors")
    private val nullableCardAdapter: JsonAdapter<Card?> = moshi.adapter(Card::class.java, emptySet(),
        "card")
    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
        emptySet(), "errors")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OrderVirtualCard").append(')') }

    override fun fromJson(reader: JsonReader): OrderVirtualCard {
        var card: Card? = null
        var errors: List<NetworkError>? = null
        // All bits start set; clearing bit 0 marks card as seen and clearing bit 1 marks errors as
        // seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their whole value, so extra fields in
                    // the payload don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    card = nullableCardAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        if (mask0 == -4) {
            // Both fields present gives -1 & ~1 & ~2 = -4; a JSON null still counts as present and
            // is passed through as null.
            return OrderVirtualCard(
                card = card,
                errors = errors
            )
        } else {
            // Let the synthetic constructor fill in defaults for the missing properties
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OrderVirtualCard> =
                this.constructorRef ?:
                    OrderVirtualCard::class.java.getDeclaredConstructor(Card::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it}
            // The synthetic constructor receives the mask; for example, only card present leaves
            // -2 with bit 1 set, so errors takes its default null.
            return localConstructor.newInstance(
                card,
                errors,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderVirtualCard?) {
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

    /**
     * Filled on the first parse that misses a field and reused afterwards; volatile so the stored
     * reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<OrderVirtualCard>? = null
}

/*
 * Maps ReplaceVirtualCard to and from a JSON object with optional "card" and "errors" keys. Each
 * key is handled by a nested adapter from Moshi, and the list adapter is built for
 * List<NetworkError> with Types.newParameterizedType. fromJson clears one mask bit per key it
 * reads. Unless both keys appeared, it calls the cached reflective constructor so that missing
 * properties get their declared defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ReplaceVirtualCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReplaceVirtualCard>() {
    /**
     * Option indices 0 and 1 match the when branches below, so reordering the names here requires
     * changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card", "errors")

    private val nullableCardAdapter: JsonAdapter<Card> = moshi.adapter(Card::class.java, emptySet(), "card")

    private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java), emptySet(), "errors")

    @Volatile
    private var constructorRef: Constructor<ReplaceVirtualCard>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ReplaceVirtualCard)") }

    override fun fromJson(reader: JsonReader): ReplaceVirtualCard {
        reader.beginObject()
        var card: Card? = null
        var errors: List<NetworkError>? = null
        // Bit 0 is card and bit 1 is errors, so reading both gives -1 & ~1 & ~2 = -4. For example,
        // if only "card" is present the mask is -2 and bit 1 stays set, so the constructor uses
        // emptyList() for errors.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    card = nullableCardAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null here yields null errors, not the emptyList() default, because
                    // the key still counts as present.
                    errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -4) {
            return ReplaceVirtualCard(
                card = card,
                errors = errors
            )
        } else {
            // Absent properties: the synthetic constructor fills in their defaults.
            val localConstructor: Constructor<ReplaceVirtualCard>? = this.constructorRef
            val constructorToUse = localConstructor ?: ReplaceVirtualCard::class.java.getDeclaredConstructor(
                Card::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructorToUse.newInstance(
                card,
                errors,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReplaceVirtualCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card")
        nullableCardAdapter.toJson(writer, value_.card)
        // Both keys are written in a fixed order, whichever of them were present when the object
        // was read.
        writer.name("errors")
        nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

/*
 * Reads and writes CardShortageResponse as a JSON object whose only key,
 * "acceptCardShortageCoupon", holds a CardShortageResponseData decoded by that type's own Moshi
 * adapter. Unlike errors, this value may be JSON null. fromJson records whether the key was
 * present in a bit mask and then picks either the direct constructor or a cached reflective call
 * to the synthetic defaults constructor. toJson passes the value, null included, to that adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardShortageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CardShortageResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("acceptCardShortageCoupon")

    /**
     * The adapter is nullable, so a JSON null value is accepted instead of raising an error.
     */
    private val nullableCardShortageResponseDataAdapter: JsonAdapter<CardShortageResponseData?> =
            moshi.adapter(CardShortageResponseData::class.java,
                    emptySet(), "acceptCardShortageCoupon")

    @Volatile
    private var constructorRef: Constructor<CardShortageResponse>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CardShortageResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CardShortageResponse {
        var acceptCardShortageCoupon: CardShortageResponseData? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so the constructor receives an explicit
                    // null rather than applying its default.
                    acceptCardShortageCoupon = nullableCardShortageResponseDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"acceptCardShortageCoupon":null} gives mask0 0xfffffffe and takes the direct
        // call with null, while {} keeps -1 and takes the reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CardShortageResponse(acceptCardShortageCoupon)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CardShortageResponse> =
                    this.constructorRef ?:
                            CardShortageResponse::class.java.getDeclaredConstructor(CardShortageResponseData::class.java,
                                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
                            }
            // The trailing null fills the marker parameter that the synthetic constructor's
            // signature requires.
            return localConstructor.newInstance(acceptCardShortageCoupon, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardShortageResponse?) {
        if (value_ == null) {
            // Null top-level values are refused here; callers who want to write null must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("acceptCardShortageCoupon")
        nullableCardShortageResponseDataAdapter.toJson(writer, value_.acceptCardShortageCoupon)
        writer.endObject()
    }

}

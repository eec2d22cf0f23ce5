/*
 * Converts OrderVirtualCardResponse to and from JSON with a single orderVirtualCard key. The
 * nested object is handed to the OrderVirtualCard adapter that Moshi supplies. fromJson records in
 * a bit mask whether the key appeared. It then builds the result directly or through a cached
 * synthetic constructor that applies the default. toJson always writes the key, even when its
 * value is null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderVirtualCardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderVirtualCardResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orderVirtualCard")
    private val nullableOrderVirtualCardAdapter: JsonAdapter<OrderVirtualCard?> =
        moshi.adapter(OrderVirtualCard::class.java, emptySet(),
        "orderVirtualCard")

    override fun toString(): String = buildString(46) {
     append("GeneratedJsonAdapter(").append("OrderVirtualCardResponse").append(')') }

    override fun fromJson(reader: JsonReader): OrderVirtualCardResponse {
        var orderVirtualCard: OrderVirtualCard? = null
        // Bit 0 stays set until orderVirtualCard is read; a present key clears it to -2, even if
        // its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Any other key is skipped together with its value.
                    reader.skipValue()
                }
                0 -> {
                    orderVirtualCard = nullableOrderVirtualCardAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        if (mask0 == -2) {
            return OrderVirtualCardResponse(
                orderVirtualCard = orderVirtualCard
            )
        } else {
            // Let the synthetic constructor fill in defaults for the missing properties
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OrderVirtualCardResponse> = this.constructorRef ?:
                OrderVirtualCardResponse::class.java.getDeclaredConstructor(OrderVirtualCard::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it}
            // Here mask0 is still -1, so the synthetic constructor supplies the default null for
            // orderVirtualCard, matching what the direct path would give.
            return localConstructor.newInstance(
                orderVirtualCard,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderVirtualCardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderVirtualCard")
        nullableOrderVirtualCardAdapter.toJson(writer, value_.orderVirtualCard)
        writer.endObject()
    }

    /**
     * Holds the reflective constructor after the first lookup, so later parses with a missing key
     * skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<OrderVirtualCardResponse>? = null
}

/*
 * Converts between JSON objects and ConstantsGartaTix using three optional keys, two of which
 * share one Money adapter. Reading walks the object once, storing each recognised value and
 * clearing one bit of a mask for each key seen. If every key was seen, the public constructor is
 * called directly; otherwise a reflective defaults constructor receives the mask. That constructor
 * is looked up on first need and cached in a volatile field, so later reads skip the lookup.
 * Writing walks the same three keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for ConstantsGartaTix, reading and writing the keys discountedPrice, freeMonths
 * and fullPrice.
 */
class ConstantsGartaTixJsonAdapter(moshi: Moshi) : JsonAdapter<ConstantsGartaTix>() {
    /**
     * Indexes 0, 1 and 2 here must match the branches of the when block in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discountedPrice",
            "freeMonths", "fullPrice")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(), "discountedPrice")

    /**
     * Using the boxed Integer class lets this adapter return null for a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "freeMonths")

    /**
     * If two threads race on the first lookup, both find the same constructor, and the later write
     * simply replaces the earlier one.
     */
    @Volatile

    private var constructorRef: Constructor<ConstantsGartaTix>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ConstantsGartaTix)"
    }

    override fun fromJson(reader: JsonReader): ConstantsGartaTix {
        var discountedPrice: Money? = null
        var freeMonths: Int? = null
        var fullPrice: Money? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    discountedPrice = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    freeMonths = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    fullPrice = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 leaves -8. For example, JSON holding only fullPrice
        // gives -1 and not 4 = -5, so the reflective path runs.
        if (mask0 == -8) {
            @Suppress("UNCHECKED_CAST")
            return ConstantsGartaTix(
                    discountedPrice,
                    freeMonths,
                    fullPrice
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults
            val localConstructor: Constructor<ConstantsGartaTix>? = this.constructorRef
            val constructor: Constructor<ConstantsGartaTix> = localConstructor ?:
                ConstantsGartaTix::class.java.getDeclaredConstructor(
                Money::class.java, Int::class.javaObjectType, Money::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The still-set bits of mask0 tell which parameters take their defaults, and the final
            // marker slot takes null.
            return constructor.newInstance(
                    discountedPrice,
                    freeMonths,
                    fullPrice,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConstantsGartaTix?) {
        // Null is rejected here; wrapping this adapter with nullSafe makes it write JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discountedPrice")
        nullableMoneyAdapter.toJson(writer, value_.discountedPrice)
        writer.name("freeMonths")
        nullableIntAdapter.toJson(writer, value_.freeMonths)
        writer.name("fullPrice")
        nullableMoneyAdapter.toJson(writer, value_.fullPrice)
        writer.endObject()
    }
}

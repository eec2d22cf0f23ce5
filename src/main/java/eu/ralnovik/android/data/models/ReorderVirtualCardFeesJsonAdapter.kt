/*
 * Converts ReorderVirtualCardFees to and from a JSON object with one optional "generic" key, whose
 * value is read and written by the Money adapter from Moshi. fromJson tracks whether the key is
 * present in a bit mask, while toJson always emits the key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReorderVirtualCardFeesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReorderVirtualCardFees>() {
    private val options: JsonReader.Options = JsonReader.Options.of("generic")

    private val nullableMoneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "generic")

    @Volatile
    private var constructorRef: Constructor<ReorderVirtualCardFees>? = null

    /**
     * The capacity of 44 equals the length of the returned text.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(ReorderVirtualCardFees)") }

    override fun fromJson(reader: JsonReader): ReorderVirtualCardFees {
        reader.beginObject()
        var generic: Money? = null
        // Bit 0 is cleared when "generic" is read, so -2 selects the direct constructor, and -1
        // (an empty object or only unrelated keys) selects the defaults path.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still counts as present and stores null.
                    generic = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return ReorderVirtualCardFees(
                generic = generic
            )
        } else {
            // Absent properties: the synthetic constructor fills in their defaults.
            val localConstructor: Constructor<ReorderVirtualCardFees>? = this.constructorRef
            // The parameters are the property type, the int mask and the marker class. They must
            // match the data class's properties in order, or the lookup throws
            // NoSuchMethodException.
            val constructorToUse = localConstructor ?: ReorderVirtualCardFees::class.java.getDeclaredConstructor(
                Money::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructorToUse.newInstance(
                generic,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReorderVirtualCardFees?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generic")
        nullableMoneyAdapter.toJson(writer, value_.generic)
        writer.endObject()
    }
}

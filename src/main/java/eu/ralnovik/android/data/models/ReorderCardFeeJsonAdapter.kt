/*
 * Converts ReorderCardFee to and from a JSON object with one optional value key and skips any
 * other keys. fromJson uses a one-bit mask to track whether value appeared. If it did, fromJson
 * calls the plain constructor; otherwise it calls the synthetic defaults constructor, which is
 * cached after its first reflective lookup.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ReorderCardFeeJsonAdapter(moshi: Moshi) : JsonAdapter<ReorderCardFee>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "value"
    )

    /**
     * The boxed Integer type matches the nullable Int? parameter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(),
        "value"
    )

    @Volatile
    private var constructorRef: Constructor<ReorderCardFee>? = null

    /**
     * 36 = 21 + 14 + 1 characters, the exact length of the built string.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ReorderCardFee").append(')')
    }

    override fun fromJson(reader: JsonReader): ReorderCardFee {
        var value: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE is -2, meaning only bit 0 was cleared: the key was present, even if its value
        // was null.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return ReorderCardFee(
                value = value
            )
        } else {
            // Example: {} leaves mask0 at -1, so bit 0 is still set and the defaults constructor
            // supplies value = null.
            val localConstructor: Constructor<ReorderCardFee> = this.constructorRef
                ?: ReorderCardFee::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                value,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReorderCardFee?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("value")
        nullableIntAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}

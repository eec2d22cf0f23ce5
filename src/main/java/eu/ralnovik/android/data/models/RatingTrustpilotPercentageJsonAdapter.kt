/*
 * Maps RatingTrustpilotPercentage to a JSON object with one optional integer key, android. Reading
 * tracks whether the key is present in a bit mask and picks the direct or reflective constructor
 * from it. Writing names the android key and passes its value, null included, to the nullable Int
 * adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RatingTrustpilotPercentageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RatingTrustpilotPercentage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("android")

    /**
     * The boxed Int type lets a JSON null decode to a null property instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "android")

    @Volatile
    private var constructorRef: Constructor<RatingTrustpilotPercentage>? = null

    override fun fromJson(reader: JsonReader): RatingTrustpilotPercentage {
        var android: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    android = nullableIntAdapter.fromJson(reader)
                    // For example, {"android": 80} clears bit 0 and leaves mask0 at 0xfffffffe,
                    // which selects the direct constructor below, while {} leaves it at -1 and
                    // takes the reflective path.
                    mask0 = mask0 and (0x1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            RatingTrustpilotPercentage(
                    android = android
            )
        } else {
            // The constructor is kept after the first lookup, and the mask tells it to fill
            // android with its declared default.
            val localConstructorRef = this.constructorRef ?:
                    RatingTrustpilotPercentage::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructorRef.newInstance(android, mask0, null)
        }
    }

    override fun toString(): String =
            buildString(48) {
                append("GeneratedJsonAdapter(")
                append("RatingTrustpilotPercentage")
                append(')')
            }

    override fun toJson(writer: JsonWriter, value_: RatingTrustpilotPercentage?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        nullableIntAdapter.toJson(writer, value_.android)
        writer.endObject()
    }
}

/*
 * Converts Coordinates to and from a JSON object with latitude and longitude, both handled by one
 * adapter for nullable boxed Float. While reading, each key found is marked in a bit mask. With
 * both keys present the primary constructor runs; otherwise a defaults constructor, found once by
 * reflection and then cached, fills in the missing value. Writing emits both names and passes any
 * nulls to the float adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CoordinatesJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinates>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("latitude", "longitude")

    /**
     * javaObjectType selects java.lang.Float, so the adapter can return and accept null instead of
     * a primitive float.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "latitude")

    @Volatile
    private var constructorRef: Constructor<Coordinates>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Coordinates)"
    }

    override fun fromJson(reader: JsonReader): Coordinates {
        var latitude: Float? = null
        var longitude: Float? = null
        // Bit 0 tracks latitude and bit 1 tracks longitude. A repeated key keeps its last value.
        var mask = -1
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        latitude = nullableFloatAdapter.fromJson(this)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        longitude = nullableFloatAdapter.fromJson(this)
                        mask = mask and 0xfffffffd.toInt()
                    }
                }
            }
            endObject()
        }
        // With both bits cleared the mask is 0xfffffffc. For example, a body with only latitude
        // leaves 0xfffffffe, so longitude is defaulted through the reflective constructor.
        return if (mask == 0xfffffffc.toInt()) {
            Coordinates(
                latitude = latitude,
                longitude = longitude
            )
        } else {
            // These parameter types must match the defaults constructor exactly (two boxed Floats,
            // the int mask and the marker class); otherwise getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<Coordinates> = constructorRef ?: Coordinates::class.java.getDeclaredConstructor(
                Float::class.javaObjectType,
                Float::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                latitude,
                longitude,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Coordinates?) {
        // Only non-null values are accepted here, so a nullable property of type Coordinates needs
        // this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("latitude")
            nullableFloatAdapter.toJson(writer, value_.latitude)
            name("longitude")
            nullableFloatAdapter.toJson(writer, value_.longitude)
            endObject()
        }
    }
}

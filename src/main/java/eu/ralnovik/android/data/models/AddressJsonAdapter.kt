/*
 * Converts Address objects to and from JSON objects with thirteen optional keys. Eleven text
 * fields go through one String? adapter, and latitude and longitude go through a Double? adapter.
 * fromJson reads keys in any order into locals and records in a bitmask which keys appeared. That
 * mask decides whether Address is built through its primary constructor or through the reflective
 * default-arguments constructor, which is looked up once and cached in constructorRef. toJson
 * writes every property back under the same key names in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {

    /**
     * selectName returns an index into this list, so its order must stay in step with the branches
     * of fromJson and with the bit each branch clears; for example, index 9 is latitude and clears
     * bit 9.
     */
    private val options = JsonReader.Options.of(
        "firstName", "lastName", "street", "line1", "line2", "city", "country",
        "zipcode", "fullAddress", "latitude", "longitude", "state", "careOf"
    )

    /**
     * This adapter is shared by every String? property below, not just firstName; a JSON null
     * reads back as Kotlin null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "firstName"
    )

    /**
     * The boxed Double type lets a JSON null or an absent value be held as null; latitude and
     * longitude share this adapter.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(
        Double::class.javaObjectType, emptySet(), "latitude"
    )

    /**
     * Filled lazily the first time an object arrives with some keys missing; volatile so other
     * threads see the cached constructor, and a race only means the lookup runs more than once.
     */
    @Volatile
    private var constructorRef: Constructor<Address>? = null

    override fun toString() = buildString(29) {
        append("GeneratedJsonAdapter(").append("Address")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Address {
        var firstName: String? = null
        var lastName: String? = null
        var street: String? = null
        var line1: String? = null
        var line2: String? = null
        var city: String? = null
        var country: String? = null
        var zipcode: String? = null
        var fullAddress: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var state: String? = null
        var careOf: String? = null
        // Starts with all 32 bits set, and each key that is read clears its own bit (bit n for the
        // nth parameter), so a bit still set later tells the constructor to use that parameter's
        // default. A key given as JSON null still clears its bit, so an explicit null overrides
        // any default, and a repeated key just overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    street = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    line1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    line2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    zipcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    fullAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    careOf = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value as the next token.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present, so the primary constructor can be used.
        if (mask0 == 0xFFFFE000.toInt()) {
            // 0xFFFFE000 is all 32 bits with the low 13 cleared, one per property, meaning every
            // key was seen at least once.
            return Address(
                firstName = firstName,
                lastName = lastName,
                street = street,
                line1 = line1,
                line2 = line2,
                city = city,
                country = country,
                zipcode = zipcode,
                fullAddress = fullAddress,
                latitude = latitude,
                longitude = longitude,
                state = state,
                careOf = careOf
            )
        } else {
            // Otherwise the default-arguments constructor takes the 13 values plus the mask and a
            // null marker. For input holding only city and latitude the mask is 0xFFFFFDDF, with
            // bits 5 and 9 cleared, so Address's own defaults fill the other eleven parameters and
            // the nulls passed for them are ignored.
            val localConstructor: Constructor<Address> = this.constructorRef ?:
                Address::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // This is a reflective call, so an exception thrown inside the constructor arrives
            // wrapped by the reflection API rather than directly.
            return localConstructor.newInstance(
                firstName,
                lastName,
                street,
                line1,
                line2,
                city,
                country,
                zipcode,
                fullAddress,
                latitude,
                longitude,
                state,
                careOf,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Address?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order; null properties are still handed to the nullable
        // adapters, so whether they appear as null or are dropped depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)

        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)

        writer.name("line1")
        nullableStringAdapter.toJson(writer, value_.line1)

        writer.name("line2")
        nullableStringAdapter.toJson(writer, value_.line2)

        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)

        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)

        writer.name("zipcode")
        nullableStringAdapter.toJson(writer, value_.zipcode)

        writer.name("fullAddress")
        nullableStringAdapter.toJson(writer, value_.fullAddress)

        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)

        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)

        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)

        writer.name("careOf")
        nullableStringAdapter.toJson(writer, value_.careOf)

        writer.endObject()
    }
}

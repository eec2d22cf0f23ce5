/*
 * Reads and writes DeliveryAddressInput as a JSON object with eight fields, sharing one String
 * adapter among the six text fields and one nullable Double adapter between the coordinates. While
 * reading, a bit mask records which fields appeared. If all eight did, the primary constructor is
 * called. Otherwise a constructor that takes the mask is looked up by reflection, cached, and used
 * so Kotlin applies the declared defaults for the missing fields. Unknown keys are skipped, and a
 * JSON null for any text field throws.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DeliveryAddressInputJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeliveryAddressInput>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("careOf", "line1", "line2",
      "zipcode", "city", "country", "latitude", "longitude")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "careOf")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  @Volatile
  private var constructorRef: Constructor<DeliveryAddressInput>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DeliveryAddressInput").append(')')
  }

  override fun fromJson(reader: JsonReader): DeliveryAddressInput {
    var careOf: String? = null
    var line1: String? = null
    var line2: String? = null
    var zipcode: String? = null
    var city: String? = null
    var country: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    // All bits start set, and reading a field clears its own bit, from bit 0 for careOf to bit 7
    // for longitude; for example, reading only careOf and city clears bits 0 and 4, leaving
    // 0xffffffee.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          careOf = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("careOf", "careOf", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          line1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("line1", "line1", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          line2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("line2", "line2", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          zipcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipcode", "zipcode", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // Unlike the text fields, a JSON null is accepted here and kept as null.
          latitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffff00 only when all eight low bits were cleared, meaning every field
    // was present in the JSON.
    return if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DeliveryAddressInput(
          careOf = careOf as String,
          line1 = line1 as String,
          line2 = line2 as String,
          zipcode = zipcode as String,
          city = city as String,
          country = country as String,
          latitude = latitude,
          longitude = longitude
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<DeliveryAddressInput> =
          this.constructorRef ?: DeliveryAddressInput::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A set bit in the mask marks an absent field, so the constructor ignores the null passed
      // for it and uses its default instead; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          careOf,
          line1,
          line2,
          zipcode,
          city,
          country,
          latitude,
          longitude,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the fields in the same order as the options list, and throws rather than writing JSON
   * null when the value is null.
   */
  override fun toJson(writer: JsonWriter, value_: DeliveryAddressInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("careOf")
    stringAdapter.toJson(writer, value_.careOf)
    writer.name("line1")
    stringAdapter.toJson(writer, value_.line1)
    writer.name("line2")
    stringAdapter.toJson(writer, value_.line2)
    writer.name("zipcode")
    stringAdapter.toJson(writer, value_.zipcode)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}

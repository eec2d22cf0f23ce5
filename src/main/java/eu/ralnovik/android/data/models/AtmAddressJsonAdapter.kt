/*
 * Converts AtmAddress to and from a JSON object with five optional string keys. fromJson reads
 * keys in any order and clears one bit of mask0 for each known key it sees. It then uses the plain
 * constructor if all five keys appeared, or the reflective defaults constructor otherwise, so
 * missing keys get their declared defaults. The constructor lookup is cached in a volatile field
 * shared by later calls. toJson writes all five keys every time, including those whose value is
 * null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AtmAddressJsonAdapter(moshi: Moshi) : JsonAdapter<AtmAddress>() {
  /**
   * The order of these names fixes the selectName results 0 to 4 used in fromJson, so the two must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "address", "zipcode",
      "city", "country")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Filled the first time fromJson needs the defaults constructor and reused after that; volatile
   * lets other threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<AtmAddress>? = null

  public override fun toString(): String = StringBuilder(32).apply {
      append("GeneratedJsonAdapter(").append("AtmAddress").append(')')
      }.toString()

  public override fun fromJson(reader: JsonReader): AtmAddress {
    var name: String? = null
    var address: String? = null
    var zipcode: String? = null
    var city: String? = null
    var country: String? = null
    // Every bit starts set and each key seen clears its own bit. For example, reading only name
    // and city clears 0x1 and 0x8, which gives 0xFFFFFFF6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x1U.inv().toInt())
        }
        1 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2U.inv().toInt())
        }
        2 -> {
          zipcode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4U.inv().toInt())
        }
        3 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8U.inv().toInt())
        }
        4 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10U.inv().toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE0 means the low five bits are all cleared, so every key appeared, even if its JSON
    // value was null.
    if (mask0 == 0xFFFFFFE0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AtmAddress(
          name = name,
          address = address,
          zipcode = zipcode,
          city = city,
          country = country)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AtmAddress> = this.constructorRef ?:
          AtmAddress::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Bits still set in mask0 tell the defaults constructor which arguments to replace with
      // defaults; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          name,
          address,
          zipcode,
          city,
          country,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AtmAddress?): Unit {
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("zipcode")
    nullableStringAdapter.toJson(writer, value_.zipcode)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}

/*
 * Converts Currency to and from a JSON object with the keys name, isoCode, symbol and symbolFirst.
 * fromJson accepts keys in any order, skips unknown ones, and clears one bit of mask0 for each
 * property it finds. The three strings share one nullable adapter. symbolFirst uses a Boolean
 * adapter that throws on an explicit null. When all four keys were present, fromJson calls the
 * primary constructor; otherwise it passes the mask to the cached default-arguments constructor,
 * so absent properties take their declared defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Currency].
 */
class CurrencyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Currency>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "isoCode", "symbol", "symbolFirst")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "symbolFirst")

  @Volatile
  private var constructorRef: Constructor<Currency>? = null

  override fun fromJson(reader: JsonReader): Currency {
    var mask0 = -1
    var name: String? = null
    var isoCode: String? = null
    var symbol: String? = null
    // false is only a placeholder. If symbolFirst is absent, its bit stays set and the constructor
    // substitutes the declared default true.
    var symbolFirst: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          isoCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          symbolFirst = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbolFirst",
              "symbolFirst", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // Every property was read, so no defaults need to be applied
    if (mask0 == -16) {
      return Currency(name, isoCode, symbol, symbolFirst as Boolean)
    }
    // Example: JSON with only name and isoCode clears bits 0 and 1, which leaves mask0 = -4. The
    // constructor then sets symbol to null and symbolFirst to true by default.
    val localConstructorRef = constructorRef
    return if (localConstructorRef == null) {
      // The parameter types must match the four properties, followed by the mask int and the
      // marker, or the lookup fails.
      val constructor = Currency::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
      constructor.newInstance(name, isoCode, symbol, symbolFirst, mask0, null)
    } else {
      localConstructorRef.newInstance(name, isoCode, symbol, symbolFirst, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Currency?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("isoCode")
    nullableStringAdapter.toJson(writer, value_.isoCode)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("symbolFirst")
    booleanAdapter.toJson(writer, value_.symbolFirst)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Currency)"
}

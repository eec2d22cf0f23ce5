/*
 * Reads and writes Money as a JSON object with value and currency keys, each through its own
 * adapter taken from Moshi. fromJson records which keys appeared in a bit mask. When both did, it
 * calls the primary constructor. Otherwise it uses a cached reflective constructor that fills the
 * omitted ones from the class defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MoneyJsonAdapter(moshi: Moshi) : JsonAdapter<Money>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value",
      "currency")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "value")

  private val nullableCurrencyAdapter: JsonAdapter<Currency?> = moshi.adapter(Currency::class.java,
      emptySet(), "currency")

  @Volatile
  private var constructorRef: Constructor<Money>? = null

  override fun toString(): String {
    return buildString(27) {
      append("GeneratedJsonAdapter(")
      append("Money")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): Money {
    // Starts at 0.0 so a non-null double can be passed to the reflective constructor when the key
    // is absent. Bit 0 then stays set, so the class default applies instead.
    var value: Double? = 0.0
    var currency: Currency? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          value = doubleAdapter.fromJson(reader)
          // A JSON value that the adapter turns into null is rejected here rather than stored.
          if (value == null) {
            throw Util.unexpectedNull("value__", "value", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          currency = nullableCurrencyAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // -4 means bits 0 and 1 were both cleared, so both keys were read. For example, {"value":3.0}
    // alone leaves -2 and takes the reflective path with currency defaulted.
    return if (mask0 == -4) {
      @Suppress("UNCHECKED_CAST")
      Money(
        value!!,
                   currency
      )
    } else {
      val localConstructor: Constructor<Money> = this.constructorRef ?:
          Money::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, Currency::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          value,
                   currency,
                   mask0,
                   null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Money?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.name("currency")
    nullableCurrencyAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}

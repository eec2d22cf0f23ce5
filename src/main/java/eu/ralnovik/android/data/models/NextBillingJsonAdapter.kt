/*
 * Converts NextBilling to and from a JSON object with "date" and "amount". A nested Money object
 * is read by the Money adapter taken from Moshi. fromJson clears one mask bit for each key it
 * reads. If both were seen, it calls the constructor directly. Otherwise it uses Kotlin's defaults
 * constructor, found by reflection and kept in constructorRef, so absent keys take their declared
 * defaults.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class NextBillingJsonAdapter(moshi: Moshi) : JsonAdapter<NextBilling>() {
  /**
   * The index from selectName follows this order: 0 is date and 1 is amount.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "amount")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "date")

  private val nullableMoneyAdapter: JsonAdapter<Money?> =
      moshi.adapter(Money::class.java, emptySet(), "amount")

  @Volatile
  private var constructorRef: Constructor<NextBilling>? = null

  /**
   * 33 is the length of "GeneratedJsonAdapter(NextBilling)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NextBilling").append(')')
  }

  override fun fromJson(reader: JsonReader): NextBilling {
    var date: String? = null
    var amount: Money? = null
    // Bit 0 is for date and bit 1 for amount. Each is cleared when its key is read, even with a
    // null value.
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          date = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffe.toInt()
        }
        1 -> {
          amount = nullableMoneyAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both keys were read. {"amount":{...}} alone leaves 0xfffffffe, so the
    // reflective branch gives date its default.
    if (_mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NextBilling(
          date = date,
          amount = amount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NextBilling> =
          this.constructorRef ?: NextBilling::class.java.getDeclaredConstructor(String::class.java,
          Money::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Kept so later reads reuse the constructor instead of looking it up again.
        this.constructorRef = it
      }
      return localConstructor.newInstance(date, amount, _mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: NextBilling?) {
    // Only a non-null NextBilling can be written. A nullable value needs the adapter wrapped with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("amount")
    nullableMoneyAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}

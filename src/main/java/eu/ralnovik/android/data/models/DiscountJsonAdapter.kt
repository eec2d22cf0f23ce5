/*
 * Converts Discount to and from JSON objects keyed __typename, code, duration, amount and
 * percentage. Each field goes to an adapter fetched once from the Moshi instance: duration through
 * the DiscountDuration adapter, and amount through whatever Moshi supplies for Money. fromJson
 * records seen keys in a bit mask and uses the primary constructor only when all five appeared;
 * otherwise the Kotlin defaults constructor fills in the missing ones. toJson always visits all
 * five keys in the same order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Discount>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("__typename", "code", "duration", "amount", "percentage")

  private val typenameAdapter: JsonAdapter<Discount.Typename> =
      moshi.adapter(Discount.Typename::class.java, emptySet(), "typename")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  private val nullableDiscountDurationAdapter: JsonAdapter<DiscountDuration?> =
      moshi.adapter(DiscountDuration::class.java, emptySet(), "duration")

  private val nullableMoneyAdapter: JsonAdapter<Money?> =
      moshi.adapter(Money::class.java, emptySet(), "amount")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "percentage")

  /**
   * Holds the reflectively found defaults constructor so later decodes reuse it; volatile
   * publishes it to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Discount>? = null

  /**
   * 30 matches the output length: 21 for the prefix, 8 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = StringBuilder(30).apply {
      append("GeneratedJsonAdapter(").apply {
          append("Discount")
      }

      append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): Discount {
    var typename: Discount.Typename? = null
    var code: String? = null
    var duration: DiscountDuration? = null
    var amount: Money? = null
    var percentage: Float? = null
    // Bits 0 to 4 follow the option order. Each is cleared when its key is read, even when the
    // value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          typename = typenameAdapter.fromJson(reader)
          // Only typename rejects an explicit JSON null; the other fields accept null as a value.
          if (typename == null) {
            throw Util.unexpectedNull("typename",
                "__typename", reader)
          }
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          code = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          duration = nullableDiscountDurationAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          amount = nullableMoneyAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          percentage = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are all clear. Example: a body with only code and percentage
    // ends at 0xffffffed, leaving bits 0, 2 and 3 set. typename then becomes PercentageDiscount,
    // and duration and amount stay null.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
        Discount(typename!!, code, duration, amount, percentage)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Discount::class.java.getDeclaredConstructor(Discount.Typename::class.java, String::class.java, DiscountDuration::class.java, Money::class.java, Float::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          typename,
          code,
          duration,
          amount,
          percentage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Discount?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

    // Whether a null field is actually emitted depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("__typename")
    typenameAdapter.toJson(writer, value_.typename)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("duration")
    nullableDiscountDurationAdapter.toJson(writer, value_.duration)
    writer.name("amount")
    nullableMoneyAdapter.toJson(writer, value_.amount)
    writer.name("percentage")
    nullableFloatAdapter.toJson(writer, value_.percentage)
    writer.endObject()
  }
}

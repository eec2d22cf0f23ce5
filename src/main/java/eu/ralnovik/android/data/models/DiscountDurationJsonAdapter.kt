/*
 * Converts DiscountDuration to and from JSON objects with the keys __typename, months and type.
 * fromJson tracks which keys it has seen in a bit mask. When all three appeared it calls the
 * primary constructor; otherwise it hands the mask to the Kotlin defaults constructor, so missing
 * fields take their declared defaults. toJson writes all three keys in a fixed order through
 * per-field adapters built once from the given Moshi.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscountDurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiscountDuration>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("__typename", "months", "type")

  private val typenameAdapter: JsonAdapter<DiscountDuration.Typename> =
      moshi.adapter(DiscountDuration.Typename::class.java, emptySet(), "typename")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "months")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Cached after the first reflective lookup so later decodes reuse it; volatile so a reference
   * stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<DiscountDuration>? =
      null

  /**
   * 38 is the exact output length: 21 for the prefix, 16 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = StringBuilder(38).apply {
      append("GeneratedJsonAdapter(").apply {
          append("DiscountDuration")
      }

      append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): DiscountDuration {
    var typename: DiscountDuration.Typename? = null
    var months: Int? = null
    var type: String? = null
    // Starts with all bits set. Bit 0 is cleared for __typename, bit 1 for months and bit 2 for
    // type, so a bit still set means that key was absent.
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
          if (typename == null) {
            throw Util.unexpectedNull("typename",
                "__typename", reader)
          }
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          months = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          type = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: a body with only __typename leaves mask0 at 0xfffffffe. The defaults constructor
    // then sees bits 1 and 2 set, so months and type keep their null defaults. typename!! holds in
    // the direct branch because bit 0 is cleared only after the null check.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
        DiscountDuration(typename!!, months, type)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          DiscountDuration::class.java.getDeclaredConstructor(DiscountDuration.Typename::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          typename,
          months,
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DiscountDuration?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

    writer.beginObject()
    writer.name("__typename")
    typenameAdapter.toJson(writer, value_.typename)
    writer.name("months")
    nullableIntAdapter.toJson(writer, value_.months)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
